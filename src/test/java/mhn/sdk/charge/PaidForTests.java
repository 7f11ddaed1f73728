package mhn.sdk.charge;

/** Lets tests make the billing stand-in answer paid; only test code can reach it. */
public final class PaidForTests {

    private PaidForTests() {
    }

    public static void set(boolean value) {
        FeeInterface.paid = value;
    }
}
