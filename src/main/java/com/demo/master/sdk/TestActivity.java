/*
 * Empty activity whose onCreate only calls the superclass and sets no layout.
 */
package com.demo.master.sdk;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
