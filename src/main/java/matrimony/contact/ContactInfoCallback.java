/*
 * Callback that receives a ContactInfoFragment instance through bindFragment.
 */
package matrimony.contact;

public interface ContactInfoCallback {
    void bindFragment(ContactInfoFragment fragment);
}
