package com.lanredor;

import android.app.Application;

/**
 * Opens the app's one database when the application starts; on the first start it is built from
 * res/raw/fodmapplan.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs; Android runs it before creating any activity.
     */
    private static DatabaseHelper dataBase;

    @Override
    public void onCreate() {
        super.onCreate();
        dataBase = new DatabaseHelper(this);
    }

    public static DatabaseHelper getDataBase() {
        return dataBase;
    }
}
