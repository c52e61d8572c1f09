package com.dravevik;

final class Constants {

    // the ad server, set with -Ddravevik.server=http://HOST:PORT/
    static final String SERVER_URL = System.getProperty("dravevik.server", "https://m.dravevik.com/");
}
