package ru.rentazo.ukclient;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ru.rentazo.ukclient";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gms";
  public static final int VERSION_CODE = 23062100;
  public static final String VERSION_NAME = "4.5.1";
  public static final String SERVER_URL = "https://server.example";
  public static final String YANDEX_KEY = "YOUR_YANDEX_KEY";
}
