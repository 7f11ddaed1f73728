// Stand-in for the pay SDK's mhn.sdk.charge.FeeInterface. Nothing is ever paid here: isRT()
// answers false, so no purchase is delivered; only test code may set the paid answer. The
// operator is read from the SIM, prices are 0 and exitGame closes the given activity.
package mhn.sdk.charge;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class FeeInterface {

    /** Operator codes of getOperators. */
    static final int OPERATOR_UNKNOWN = 0;
    static final int OPERATOR_CHINA_MOBILE = 1;
    static final int OPERATOR_CHINA_UNICOM = 2;
    static final int OPERATOR_CHINA_TELECOM = 3;

    /** Whether a purchase counts as paid. Only tests set it; the game always gets false. */
    static volatile boolean paid = false;

    public static void initializeApp(Activity activity) {
    }

    public static void setContext(Activity activity) {
    }

    /** The kind of charging; there is a single one here. */
    public static byte getFeeType(Context context) {
        return 0;
    }

    /** The mobile operator of the SIM, by its MCC+MNC. */
    public static int getOperators(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return OPERATOR_UNKNOWN;
        }
        if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007")
                || op.equals("46008")) {
            return OPERATOR_CHINA_MOBILE;
        }
        if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
            return OPERATOR_CHINA_UNICOM;
        }
        if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
            return OPERATOR_CHINA_TELECOM;
        }
        return OPERATOR_UNKNOWN;
    }

    /** The distribution channel reported with the analytics. */
    public static String getChannle() {
        return "default";
    }

    /** The price of an item in yuan: nothing costs money here. */
    public static String getPrice(String itemKey) {
        return "0";
    }

    /** Whether the last purchase was paid. */
    public static boolean isRT() {
        return paid;
    }

    public static void exitGame(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
