/*
 * A Razorpay order created by the API for a package purchase. The key id for the checkout comes in a
 * response header and is set by the repository.
 */
package lokal.libraries.common.api.datamodels.payment;

import java.util.Map;

public class RazorpayOrder {

    private String id;
    private int amount;
    private int orderRowId;
    private Map<String, Object> notes;
    private String razorpayKeyId;

    public String getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }

    public int getOrderRowId() {
        return orderRowId;
    }

    public Map<String, Object> getNotes() {
        return notes;
    }

    public String getRazorpayKeyId() {
        return razorpayKeyId;
    }

    public void setRazorpayKeyId(String razorpayKeyId) {
        this.razorpayKeyId = razorpayKeyId;
    }
}
