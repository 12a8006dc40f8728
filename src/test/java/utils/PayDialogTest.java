/*
 * Saves one pay record with SavePayDataUtil under an interface name and a call count, then opens
 * PayDialog on the same activity. It checks that each saved value shows as its own line among the
 * dialog's texts, and that the positive button runs the callback.
 */
package utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.demo.master.sdk.TestActivity;
import com.jalmezo.master.entity.pay.LRMasterCpPayInfo;
import com.jalmezo.master.entity.user.LRMasterCpUserInfo;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Views;

@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    @Test
    public void showsThePayDataThatSavePayDataUtilSaved() {
        Activity game = Robolectric.buildActivity(TestActivity.class).setup().get();
        LRMasterCpPayInfo pay = new LRMasterCpPayInfo();
        pay.setCpUserInfo(new LRMasterCpUserInfo.Builder().setRoleName("hero").setUserName("u1").setVipLevel("3").build());
        pay.setAmount("6");
        pay.setProductName("60钻石");
        pay.setProductNameNoCount("钻石");
        pay.setCount(60);
        pay.setZoneName("zone 1");
        // The count 2 comes back as "调用次数: 2次".
        SavePayDataUtil.savePayDate(game, "doPayBySDK", 2, pay);

        AtomicBoolean sure = new AtomicBoolean();
        PayDialog dialog = PayDialog.createPayDialog(game, () -> sure.set(true));
        dialog.show();
        String shown = Views.texts(dialog.getWindow().getDecorView());
        for (String line : new String[] {"APPGAME_APPID: 10001", "接口: doPayBySDK", "调用次数: 2次", "amount: 6",
                "productName: 60钻石", "productNameNoCount: 钻石", "count: 60", "roleName: hero", "vipLevel: 3", "zoneName: zone 1"}) {
            // With the newline each check needs a whole line, so "amount: 6" could not pass on a
            // line "amount: 60".
            assertTrue(line + " in\n" + shown, shown.contains(line + "\n"));
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog hands button clicks to the main looper, so the looper is idled before the
        // callback is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sure.get());
    }
}
