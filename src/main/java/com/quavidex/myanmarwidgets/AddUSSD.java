/*
 * A screen for entering a name and a code, which stores them as one pair through
 * MoreDetailsActivity.saveArray and then closes. Tapping the outer container closes it the same
 * way the back button does. Both ways of leaving hide the soft keyboard afterwards, using the
 * decor view's window token.
 */
package com.quavidex.myanmarwidgets;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

public class AddUSSD extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.add_ussd);
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        findViewById(R.id.container_addussd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // These fields are final so that the anonymous save listener below can read them when the
        // button is tapped.
        final EditText editTextName = findViewById(R.id.editTextName);
        final EditText editTextCode = findViewById(R.id.editTextCode);
        Button btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Name = editTextName.getText().toString();
                String Code = editTextCode.getText().toString();
                MoreDetailsActivity activity = new MoreDetailsActivity();
                // saveArray writes to the shared preferences of the application context it is
                // given, so a bare instance is enough to call it. The name is the key, so saving
                // an existing name replaces its code.
                activity.saveArray(getApplicationContext(),Name,Code);
                // Finishing returns to the list screen, and its onResume reloads the preferences
                // so the new pair shows up.
                finish();
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

    }
}
