/*
 * Backend endpoint addresses, each built once at class load by appending a path to BASE_URL.
 */
package com.evnenor.scanpro.Constants;

public class Urls {
   /**
    * The base comes from the system property scanpro.base_url when it is set, else the default. It
    * must end with a slash, since paths are appended with no separator: the default plus "login"
    * gives the default's api path followed by login.
    */
   public static final String BASE_URL = System.getProperty("scanpro.base_url", "https://backend.example/api/");
    public static final String SUPPORT = Urls.BASE_URL+"support_setting";
    public static final String RESET_PASSWORD = Urls.BASE_URL+"reset_password";
    public static final String QR_REQUEST = Urls.BASE_URL+"scanqrcode";
    /**
     * Resolves to the same scanqrcode path as QR_REQUEST.
     */
    public static final String BEESTOCOL_QR_REQUEST = Urls.BASE_URL+"scanqrcode";
    public static final String QRID_SCAN_REQUEST = Urls.BASE_URL+"storeqr";
    public static final String SEND_WITHDRAW_REQUEST = Urls.BASE_URL+"sendwithdrawalrequest";
   public static final String TRANSACTION_HISTORY = Urls.BASE_URL+"withdrawalrequestlist";
    public static final String TRANSACTION_DETAILS = Urls.BASE_URL+"particularwithdrawal";
   public static final String TANDC = Urls.BASE_URL+"terms_conditions";
    public static final String LOGIN = Urls.BASE_URL+"login";
    public static final String REGISTRATION = Urls.BASE_URL+"register";
    public static final String DASHBOARD = Urls.BASE_URL+"dashboard";
    public static final String SEND_OTP = Urls.BASE_URL+"forgetpassword_sendOtp";
    public static final String VERIFY_OTP = Urls.BASE_URL+"forgetpassword_verifyOTP";



}
