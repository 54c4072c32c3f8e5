/*
 * Logs how many purchases a callback delivered, or "null" when the list is absent, and always
 * returns null.
 */
package app.matrimony.listeners;

import java.util.List;

import callbacks.IntCallback;
import logging.Logger;

/**
 * Logs the number of loaded purchases.
 */
public final class PurchasesLogger implements IntCallback {
    @Override
    public Object invoke(Object obj) {
        List list = (List) obj;
        Logger.log("purchases : %s", new Object[]{list != null ? Integer.valueOf(list.size()) : "null"});
        return null;
    }
}
