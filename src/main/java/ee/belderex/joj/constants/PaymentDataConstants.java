/*
 * String constants for in-app payment: the service credentials, the full-version product
 * identifier, and the preference key under which payment data is saved.
 */
package ee.belderex.joj.constants;

public class PaymentDataConstants
{
    public static final String SERVICE_ID = "YOUR_SERVICE_ID";
    public static final String IN_APP_SECRET = "YOUR_IN_APP_SECRET";

    // Payment data.
    public static final String FULL_VERSION_ID = "JOJ_Full_Version_1";

    // Key for data saving.
    public static final String PAYMENT_PREFERENCE = "paymentPref";
}
