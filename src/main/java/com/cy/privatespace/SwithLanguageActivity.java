/*
 * Lists the languages from LanguageManager with a toggle marking the current one; tapping a row
 * sets that language and restarts the app. SimpleAdapter maps each option's language and ischoose
 * entries onto the name text and the toggle, and setViewValue turns the ischoose value into the
 * toggle's checked state.
 */
package com.cy.privatespace;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.ToggleButton;

import com.cy.privatespace.util.LanguageManager;

public class SwithLanguageActivity extends RootActivity implements SimpleAdapter.ViewBinder, AdapterView.OnItemClickListener{

	private LanguageManager languageManager;
	private SimpleAdapter languageAdapter;
	
	private void initViews(){
		setTitleText(getResources().getString(R.string.change_language_title));
		showBackButton();
		languageManager = new LanguageManager(this);
		ListView listView = (ListView)findViewById(R.id.languageList);
		// Row positions in getLanguageOptions must line up with getSupportedLanguages, because
		// onItemClick indexes the latter by the clicked position.
		languageAdapter = new SimpleAdapter(this, languageManager.getLanguageOptions(), R.layout.language_list_info, new String[]{"language", "ischoose"}, new int[]{R.id.language_name, R.id.choose});
		//允许在显示时对数据进行绑定
		languageAdapter.setViewBinder(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(languageAdapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The language code is looked up by row position, then setLanguage and restartApp run
		// before the toggle is checked.
		String lan = (String) languageManager.getSupportedLanguages().get(position);
		ToggleButton button = (ToggleButton) view.findViewById(R.id.choose);
		languageManager.setLanguage(lan);
		languageManager.restartApp();
		button.setChecked(true);
		languageAdapter.notifyDataSetChanged();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_language_change;
	}

	@Override
	public boolean setViewValue(View View, Object data, String textRepresentation) {
		// An ischoose value of "1" checks the toggle and anything else unchecks it. The toggle is
		// made non-clickable, and returning true skips SimpleAdapter's default binding; other
		// views return false and keep the default text binding.
		if(View instanceof ToggleButton){
			ToggleButton button = (ToggleButton)View;
			if(textRepresentation.equals("1")){
				button.setChecked(true);
			}else{
				button.setChecked(false);
			}
			button.setClickable(false);
			return true;
		}
		return false;
	}

}
