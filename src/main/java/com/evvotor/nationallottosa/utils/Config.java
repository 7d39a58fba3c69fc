/*
 * Holds the static settings the app reads: the results-server base URL, a privacy-policy address,
 * ids for the push-notification and help-desk services, and default_data, a JSON array of six
 * games. web_url is the one field that is not final, so it is read at run time and can be
 * reassigned; StartApp does this before launching any activity. In default_data every game has
 * only "0" balls and an empty date. Lotto, Lotto Plus 1 and Lotto Plus 2 list seven balls with
 * bonusPos 6, the last ball's zero-based index. Powerball and Powerball Plus list six balls with
 * bonusPos 5 and a bonus range of 1 to 20, and Daily Lotto lists five balls with bonusPos 0 and no
 * bonusName.
 */
package com.evvotor.nationallottosa.utils;

public class Config {
    // results server; a setting (system property "web_url"), the tests and the start point it at this machine
    public static String web_url = System.getProperty("web_url", "http://127.0.0.1:8080");

    /**
     * A compile-time constant, like every final String here including the concatenated
     * default_data, so javac copies its value into each class that reads it. Those classes must be
     * recompiled when it changes; web_url is the only field that avoids this.
     */
    public static final String privacy_policy_url = "https://www.iubenda.com/privacy-policy/PRIVACY_POLICY_ID";

    // placeholders: the real values are the maker's own
    public static final String onesignal_app_id = "ONESIGNAL_APP_ID";
    public static final String zendesk_url = "https://ZENDESK_SUBDOMAIN.zendesk.com";
    public static final String zendesk_application_id = "ZENDESK_APPLICATION_ID";
    public static final String zendesk_client_id = "ZENDESK_CLIENT_ID";

    // shown until the first results are loaded; its ballColor values are the notification keys
    public static final String default_data = "["
            + "{\"gameId\":1,\"id\":\"0\",\"title\":\"Lotto\",\"date\":\"\",\"balls\":[\"0\",\"0\",\"0\",\"0\",\"0\",\"0\",\"0\"],\"ballMin\":1,\"ballMax\":52,\"ballSeparatorPosition\":\"6\",\"bonusName\":\"Bonus\",\"bonusPos\":6,\"ballColor\":\"lotto\",\"icon\":\"ic_lotto\",\"flag\":\"flag_za\",\"bg\":\"E21B22\",\"text\":\"FFFFFF\"},"
            + "{\"gameId\":2,\"id\":\"0\",\"title\":\"Lotto Plus 1\",\"date\":\"\",\"balls\":[\"0\",\"0\",\"0\",\"0\",\"0\",\"0\",\"0\"],\"ballMin\":1,\"ballMax\":52,\"ballSeparatorPosition\":\"6\",\"bonusName\":\"Bonus\",\"bonusPos\":6,\"ballColor\":\"lottoplus1\",\"icon\":\"ic_lotto_plus_1\",\"flag\":\"flag_za\",\"bg\":\"1D4F91\",\"text\":\"FFFFFF\"},"
            + "{\"gameId\":3,\"id\":\"0\",\"title\":\"Lotto Plus 2\",\"date\":\"\",\"balls\":[\"0\",\"0\",\"0\",\"0\",\"0\",\"0\",\"0\"],\"ballMin\":1,\"ballMax\":52,\"ballSeparatorPosition\":\"6\",\"bonusName\":\"Bonus\",\"bonusPos\":6,\"ballColor\":\"lottoplus2\",\"icon\":\"ic_lotto_plus_2\",\"flag\":\"flag_za\",\"bg\":\"00843D\",\"text\":\"FFFFFF\"},"
            + "{\"gameId\":4,\"id\":\"0\",\"title\":\"Powerball\",\"date\":\"\",\"balls\":[\"0\",\"0\",\"0\",\"0\",\"0\",\"0\"],\"ballMin\":1,\"ballMax\":50,\"ballBonusMin\":1,\"ballBonusMax\":20,\"ballSeparatorPosition\":\"5\",\"bonusName\":\"Powerball\",\"bonusPos\":5,\"ballColor\":\"powerball\",\"icon\":\"ic_powerball\",\"flag\":\"flag_za\",\"bg\":\"8E1B3E\",\"text\":\"FFFFFF\"},"
            + "{\"gameId\":5,\"id\":\"0\",\"title\":\"Powerball Plus\",\"date\":\"\",\"balls\":[\"0\",\"0\",\"0\",\"0\",\"0\",\"0\"],\"ballMin\":1,\"ballMax\":50,\"ballBonusMin\":1,\"ballBonusMax\":20,\"ballSeparatorPosition\":\"5\",\"bonusName\":\"Powerball\",\"bonusPos\":5,\"ballColor\":\"powerballplus\",\"icon\":\"ic_powerball_plus\",\"flag\":\"flag_za\",\"bg\":\"4B2C83\",\"text\":\"FFFFFF\"},"
            + "{\"gameId\":6,\"id\":\"0\",\"title\":\"Daily Lotto\",\"date\":\"\",\"balls\":[\"0\",\"0\",\"0\",\"0\",\"0\"],\"ballMin\":1,\"ballMax\":36,\"ballSeparatorPosition\":\"0\",\"bonusPos\":0,\"ballColor\":\"dailylotto\",\"icon\":\"ic_daily_lotto\",\"flag\":\"flag_za\",\"bg\":\"F7A800\",\"text\":\"FFFFFF\"}"
            + "]";
}
