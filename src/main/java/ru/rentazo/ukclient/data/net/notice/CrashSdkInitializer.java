/*
 * Offers one static method, initializeCrashSdk, whose body runs no statements.
 */
package ru.rentazo.ukclient.data.net.notice;

public class CrashSdkInitializer {

    public static void initializeCrashSdk() {

    }
}
