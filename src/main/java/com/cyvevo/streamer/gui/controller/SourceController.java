/*
 * Drives the data-source selection page: edit buttons open a modal editor for one database type,
 * and helper methods keep a caller-supplied list of Database entries in step with which types are
 * chosen for streaming. The three list methods change the list they receive and return that same
 * list, and each reads MainController.getFlags() to decide how far to scan. Status labels are
 * cleared before any editor opens.
 */
package com.cyvevo.streamer.gui.controller;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.cyvevo.streamer.model.DBType;
import com.cyvevo.streamer.model.Database;

import java.io.IOException;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class SourceController {

    @FXML
    private AnchorPane sourcPage;

    @FXML
    private Label firebirdConnection;

    @FXML
    private Label accessConnection;

    @FXML
    private Label mysqlConnection;

    @FXML
    private Label mssqlConnection;

    @FXML
    private JFXCheckBox box_firebase;

    @FXML
    private JFXCheckBox box_access;

    @FXML
    private JFXCheckBox box_mysql;

    @FXML
    private JFXCheckBox box_mssql;

    @FXML
    private JFXButton source_next;

    @FXML
    private Label err_source;

    @FXML
    private JFXButton edit_access_detail;

    @FXML
    private JFXButton edit_firebase_detail;

    @FXML
    private JFXButton edit_mysql_detail;

    /**
     * Classpath resource path of the editor layout, set once when the class loads.
     */
    private static final String editDatabaseLayout;

    static {
        // XOR-decodes the resource path of the edit database layout
        char[] chars = "".toCharArray();
        int length = chars.length;
        int i = 0;
        do {
            int key;
            // The key cycles with period 7 over character positions, so position 8 uses the same
            // key as position 1.
            switch (i % 7) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 105;
                    break;
                case 3:
                    key = 7;
                    break;
                case 4:
                    key = 8;
                    break;
                case 5:
                    key = 118;
                    break;
                default:
                    key = 93;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (30 ^ key));
            i++;
        } while (i < length);
        editDatabaseLayout = new String(chars).intern();
    }


    public void handleEditAccess(ActionEvent actionEvent) throws IOException {
        displayEditDatabaseWindow(DBType.ACCESSDB);
    }

    @FXML
    public void handleEditFirebase(ActionEvent actionEvent) throws IOException {
        displayEditDatabaseWindow(DBType.FIREBIRD);
    }

    @FXML
    public void handleEditMysql(ActionEvent actionEvent) throws IOException {
        displayEditDatabaseWindow(DBType.MYSQL);
    }

    @FXML
    public void handleEditMssql(ActionEvent actionEvent) throws IOException {
        displayEditDatabaseWindow(DBType.MSSQL);
    }

    public void displayEditDatabaseWindow(DBType dbType) throws IOException {
        clearErrorMessage();
        Stage editDatabaseStage;
        // The resource is looked up relative to this class, and the controller is set before
        // load() because load() wires the FXML fields into the controller present at that point;
        // the database type is passed as its ordinal.
        FXMLLoader editDatabaseLoader = new FXMLLoader(getClass().getResource(editDatabaseLayout));
        editDatabaseLoader.setController(new ManageDBController(dbType.ordinal()));
        Parent root = editDatabaseLoader.load();
        editDatabaseStage = new Stage();
        // Application-modal blocks input to this application's other windows, and show() returns
        // at once, so this method does not wait for the editor to close.
        editDatabaseStage.initModality(Modality.APPLICATION_MODAL);
        editDatabaseStage.initStyle(StageStyle.UNDECORATED);
        editDatabaseStage.setScene(new Scene(root));
        editDatabaseStage.show();
    }

    /**
     * Returns true when an entry has the given type with streaming enabled; a non-null flags array
     * stops the scan after the first entry.
     */
    public boolean checkIfContains(List<Database> selectedDataSources, DBType dbType) {
        String[] flags = MainController.getFlags();
        for (Database dataSource : selectedDataSources) {
            if (dataSource.getDbType().equals(dbType) && dataSource.isStreamEnabled())
                return true;
            if (flags!= null)
                break;
        }
        return false;
    }

    /**
     * Turns streaming on for every entry whose type name matches, or appends a new enabled entry
     * if none does; for example, a list holding only a MYSQL entry with type MSSQL ends with two
     * entries, the new MSSQL one enabled.
     */
    public List<Database> updateDataSources(List<Database> selectedDataSources, DBType dbType) {
        boolean isAvailable = false;
        String flags[] =MainController.getFlags();
        for (int i = 0; i < selectedDataSources.size(); i++) {
            if (selectedDataSources.get(i).getDbType().name().equals(dbType.name())) {
                isAvailable = true;
                selectedDataSources.get(i).setStreamEnabled(true);
            }
            // With flags set, only the first entry is examined, so a match further down leads to
            // an appended entry instead.
            if(flags!= null){
                break;
            }
        }
        if (!isAvailable) {
            Database source = new Database(dbType);
            source.setStreamEnabled(true);
            selectedDataSources.add(source);
        }
        return selectedDataSources;
    }

    /**
     * Turns streaming off for the first entry of the given type and returns at once; entries are
     * never removed, so checkIfContains then reports false for that type unless another enabled
     * entry of it remains.
     */
    public List<Database> updateDataSourceStream(List<Database> selectedDataSources, DBType dbType) {
        String[] flags = MainController.getFlags();
        for (int i = 0; i < selectedDataSources.size(); i++) {
            if (selectedDataSources.get(i).getDbType().equals(dbType)) {
                selectedDataSources.get(i).setStreamEnabled(false);
                if(flags== null)
                    return selectedDataSources;
            }
            if(flags!= null)
                break;
        }
        return selectedDataSources;
    }

    /**
     * Resets the four connection labels and the page error label to empty text.
     */
    public void clearErrorMessage() {
        firebirdConnection.setText("");
        accessConnection.setText("");
        mysqlConnection.setText("");
        mssqlConnection.setText("");
        err_source.setText("");
    }

}
