/*
 * Dialog listing preset security questions for the user to choose from. onCreateView builds ten
 * fixed questions, drops those equal to the values saved under the "problem1", "problem2" and
 * "problem3" preference keys, and shows the rest through ListViewSimpleAdapter. A tap trims the
 * chosen text, passes it to the listener given by setListener and dismisses the dialog, so the
 * caller must set the listener before the dialog is shown.
 */
package com.cy.privatespace.encrypted;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.cy.privatespace.R;

import java.util.ArrayList;
import java.util.List;

public class WayBackListDialog extends DialogFragment {

	private ImageView closeButton;
	private ListView questionList;
	public OnQuestionSelectedListener listener;
	public interface OnQuestionSelectedListener {

		public void onQuestionSelected (String question);
	}

	public void setListener (OnQuestionSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate (@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The frameless style is applied in onCreate, before the dialog's view is built.
		setStyle(STYLE_NO_FRAME, R.style.dialog);
	}

	@SuppressLint("ResourceAsColor")
	@Nullable
	@Override
	public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.way_back_listdialog, container);
		closeButton = (ImageView) view.findViewById(R.id.im_close_dialog);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick (View arg0) {

				dismiss();
			}
		});

		questionList = (ListView) view.findViewById(R.id.question_list);
		// Final because the item listener reads it; the position given to onItemClick indexes this
		// filtered list, the same one handed to the adapter.
		final List<String> list = new ArrayList<String>();
		list.add("您母亲的姓名是？");
		list.add("您父亲的姓名是？");
		list.add("您目前的姓名是？");
		list.add("您的出生地是？");
		list.add("您最熟悉的童年好友名字是？");
		list.add("您初中班主任的名字是？");
		list.add("您小学班主任的名字是？");
		list.add("您的小学校名是？");
		list.add("您父亲的生日是？");
		list.add("您母亲的生日是？");

		// Questions already chosen are left out of the list
		String q1 = PreferenceHelper.getString(getActivity(), "problem1", "");
		if (q1 != null && !q1.equals("") && !q1.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				String temq = list.get(i);
				if (q1 == temq || q1.equals(temq)) {
					list.remove(i);
				}
			}
		}

		// Each stored key is checked in turn against the list already shortened by the keys before
		// it.
		String q2 = PreferenceHelper.getString(getActivity(), "problem2", "");
		if (q2 != null && !q2.equals("") && !q2.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				String temq = list.get(i);
				if (q2 == temq || q2.equals(temq)) {
					list.remove(i);
				}
			}
		}

		String q3 = PreferenceHelper.getString(getActivity(), "problem3", "");
		if (q3 != null && !q3.equals("") && !q3.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				String temq = list.get(i);
				if (q3 == temq || q3.equals(temq)) {
					list.remove(i);
				}
			}
		}

		ListViewSimpleAdapter adapter = new ListViewSimpleAdapter(getActivity(), list);
		questionList.setAdapter(adapter);
		questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick (AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				listener.onQuestionSelected(list.get(arg2).toString().trim());
				dismiss();
			}
		});
		return view;
	}
}
