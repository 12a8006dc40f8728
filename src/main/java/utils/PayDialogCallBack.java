package utils;

/**
 * Single callback, fired when the payment info dialog's confirm button is pressed.
 */
public interface PayDialogCallBack {
    void onSure();
}
