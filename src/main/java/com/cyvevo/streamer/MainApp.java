package com.cyvevo.streamer;

import com.bugsnag.Bugsnag;

public class MainApp {
    public static Bugsnag bugsnag;
    public static Bugsnag errorReporter;
}
