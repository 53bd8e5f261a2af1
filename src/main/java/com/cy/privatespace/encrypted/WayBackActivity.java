/*
 * Shows a screen with three choices and routes each tap to another activity: the email button
 * opens SignEmailActivity, the question button commits the "forget" preference and opens
 * UpdataEncryptedActivity, and a tap on the layout itself goes to SpaceActivity. Each handler
 * calls finish() after startActivity, so this screen leaves the back stack whichever way the user
 * goes.
 */
package com.cy.privatespace.encrypted;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cy.privatespace.R;
import com.cy.privatespace.SpaceActivity;
import com.cy.privatespace.forgetpwd.SignEmailActivity;

public class WayBackActivity extends Activity {

	private LinearLayout homeLayout;
	private Button signEmailButton, questionButton;

	private void initViews () {

		homeLayout = (LinearLayout) findViewById(R.id.lin_id);
		signEmailButton = (Button) findViewById(R.id.button_email);
		questionButton = (Button) findViewById(R.id.button_question);
	}

	private void bindListeners () {

		signEmailButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent it = new Intent(WayBackActivity.this,
						SignEmailActivity.class);
				startActivity(it);
				finish();
				
			}
		});

		questionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The flag is committed synchronously before the next activity starts, so it is
				// already stored when that screen opens.
				PreferenceHelper.putString2(WayBackActivity.this.getApplicationContext(), "forget",
						"forget");
				Intent it = new Intent(WayBackActivity.this,
						UpdataEncryptedActivity.class);
				
				startActivity(it);
				finish();
				
			}
		});
		
		homeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent it = new Intent(WayBackActivity.this,SpaceActivity.class);
				startActivity(it);
				finish();

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, since findViewById searches it, and initViews
		// must run before bindListeners, which dereferences the fields it fills.
		setContentView(R.layout.way_back_layout);
		
		initViews();
		bindListeners();
	}
}
