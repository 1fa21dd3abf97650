/*
 * Starts the program. On the JavaFX thread it loads and shows the sources page; then one
 * background thread runs the connection loader, the streaming schedule and the streamer
 * configuration, one after another in that order. Each step goes through startPart, which logs and
 * reports a failure so that the later steps still run.
 */
package com.cyvevo.streamer;

import com.bugsnag.Bugsnag;
import com.cyvevo.streamer.service.ConnectionLoader;
import com.cyvevo.streamer.service.PeriodManager;
import com.cyvevo.streamer.service.StreamerConfigRunner;
import com.cyvevo.util.AppProperties;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.joda.time.LocalDateTime;

/**
 * The program's start: shows the sources page and sets the background work going. A part that
 * fails is logged and reported, and the other parts still run.
 */
public class MainApp extends Application {
    static final Logger log = Logger.getLogger(MainApp.class);
    /**
     * Created during class initialisation, so it exists before start runs; errorReporter points at
     * this same client.
     */
    public static Bugsnag bugsnag = createErrorReporter();
    public static Bugsnag errorReporter = bugsnag;

    interface Part {
        void run() throws Exception;
    }

    // Reports go out only where the setting bugsnag.releaseStage is production.
    private static Bugsnag createErrorReporter() {
        Bugsnag client = new Bugsnag(AppProperties.getProperty("bugsnag.apiKey", "none"), false);
        client.setAutoCaptureSessions(false);
        // When the setting is absent, the stage is development, so by default no report is sent.
        client.setReleaseStage(AppProperties.getProperty("bugsnag.releaseStage", "development"));
        client.setNotifyReleaseStages("production");
        return client;
    }

    static void startPart(String name, Part part) {
        log.info("Starting " + name);
        try {
            part.run();
            log.info("Started " + name);
        } catch (Throwable e) {
            log.log(Level.ERROR, name + " failed", e);
            bugsnag.notify(e);
        }
    }

    @Override
    public void start(Stage stage) {
        startPart("the sources page", () -> {
            Parent root = FXMLLoader.load(MainApp.class.getResource("/fxml/Source.fxml"));
            stage.setScene(new Scene(root));
            stage.show();
        });
        // The three background steps share this one thread, so each starts only after the one
        // before it returns or fails.
        Thread background = new Thread(() -> {
            startPart("the connection loader", () -> new ConnectionLoader().loadConnections());
            startPart("the streaming schedule", () -> PeriodManager.schedulePeriod(LocalDateTime.now()));
            startPart("the streamer configuration", () -> new StreamerConfigRunner().execute());
        });
        // A daemon thread does not keep the JVM alive, so closing the window can end the program
        // while this work is still running.
        background.setDaemon(true);
        background.start();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
