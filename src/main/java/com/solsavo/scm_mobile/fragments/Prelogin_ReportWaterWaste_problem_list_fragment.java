/*
 * Shows a single-choice list of problem topics taken from the static ArrayProblemList of
 * Prelogin_Report_water_waste_Fragment and reports the user's pick to the host activity. The topic
 * name passed in the "topic" argument is matched case-insensitively against the list to preselect
 * a row and set topicIndex. The adapter uses topicIndex to check the matching radio button. Both a
 * row click and a radio-button click call the listener interface, which the host must implement
 * when it attaches.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Problem_list_dataset;

import java.util.ArrayList;

public class Prelogin_ReportWaterWaste_problem_list_fragment extends
		BaseFragment {

	TextView tv_headerdetail;
	
	ListView lv_common;
	private ImageLoader imageloader;
	Problem_list_dataset Topicdatarow;
	String accountnumber = "";
	/**
	 * Parsed from the id of the topic whose name matches the "topic" argument; it stays 0 when
	 * nothing matches.
	 */
	int topicid = 0;
	/**
	 * -1 means no row is preselected; getView checks only the row whose position equals this
	 * value.
	 */
	int topicIndex=-1;
	String selectedtopic = "";
	public interface ReportWaterWaste_problem_list_fragment_Listener {
		public void onconnectme_topiclist_selected(String topic, String topicid);

	}

	/**
	 * Reassigned below to the same list object as the shared static list, so changes to that list
	 * show up here.
	 */
	ArrayList<Problem_list_dataset> TopicList = new ArrayList<Problem_list_dataset>();
	ReportWaterWaste_problem_list_fragment_Listener mCallback;
	

	AllTopicsAdapter alltopicAdapter;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast rejects, at attach time, a host that lacks the listener.
			mCallback = (ReportWaterWaste_problem_list_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setLayout(inflater, container, R.layout.fragment_report_problem_listview);
		setDefaultVariables();
		try {

			tv_headerdetail = (TextView) mainView.findViewById(R.id.tv_headerdetail);
			lv_common = (ListView)mainView.findViewById(R.id.lv_common);	
			imageloader = new ImageLoader(getActivity());

			Bundle bundle = getArguments();

			if (bundle != null) {
				selectedtopic = bundle.getString("topic");
				System.out.println("selected topic::::::::--"+selectedtopic);
			}

			// The setup inside runs once for each element of the shared list, and each pass
			// rebuilds the adapter and listener on the same data. An empty list leaves the
			// ListView without an adapter.
			if (Prelogin_Report_water_waste_Fragment.ArrayProblemList.size() > 0) {
				for (int i = 0; i < Prelogin_Report_water_waste_Fragment.ArrayProblemList.size(); i++) {

					TopicList = Prelogin_Report_water_waste_Fragment.ArrayProblemList;
												
					try{
						for (int j = 0; j < TopicList.size(); j++) {
							// If several topics share the name, the last match sets topicid and
							// topicIndex; a non-numeric id ends the scan at that entry.
							if (selectedtopic.equalsIgnoreCase(TopicList.get(j).getTopicName())) {
								topicid = Integer.parseInt(TopicList.get(j).getTopicId());
								lv_common.setItemChecked(j, true);
								topicIndex=j;
							}
						}

					}catch(NumberFormatException e){
						e.printStackTrace();
					}

					lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					alltopicAdapter = new AllTopicsAdapter(getActivity(), TopicList);
					lv_common.setAdapter(alltopicAdapter);
					lv_common.invalidate();
							
					AdapterView.OnItemClickListener topicListener = new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) {
							try{
								int Id = Integer.parseInt(TopicList.get(position).getTopicId());
								String topicName = TopicList.get(position).getTopicName();
								System.out.println("Selected TOPIC ID????????????????"+topicid);
								System.out.println("Selected TOPIC DATA????????????????"+topicName);

								// A row click passes the topic name as both arguments, while the
								// radio-button path passes the numeric id as the second.
								mCallback.onconnectme_topiclist_selected(topicName,
										topicName);
							}catch(NumberFormatException e){
								e.printStackTrace();
							}
						}
					};
					lv_common.setOnItemClickListener(topicListener);				

				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();

		}
		return mainView;

	}

	// Adapter to display list of All Topics
	public class AllTopicsAdapter extends BaseAdapter {

		public static final String LOG_TAG = "BI::CA";
		private Context context;
		private ArrayList<Problem_list_dataset> topics;

		/**
		 * Keeps the list it is given rather than a copy, so it shows the shared topic list.
		 */
		public AllTopicsAdapter(Context context,
								ArrayList<Problem_list_dataset> topics) {
			try {
				this.topics = new ArrayList<Problem_list_dataset>();
				this.context = context;
				this.topics = topics;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return topics.size();
		}

		@Override
		public Problem_list_dataset getItem(int i) {
			return topics.get(i);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			ViewHolder holder = null;
			// Applied on every getView call, so the keyboard stays hidden while the list is shown.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			if (row == null) {
				holder = new ViewHolder();
				try {
					LayoutInflater inflater = (LayoutInflater) getActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					row = inflater.inflate(R.layout.topic_list_layout, null);
					holder.tv_topic_details = (TextView) row
							.findViewById(R.id.tv_topic_details);
					holder.iv_topic_icon = (ImageView) row
							.findViewById(R.id.iv_topic_icon);
					holder.rb_topic = (RadioButton) row.findViewById(R.id.rb_topic);
					holder.iv_topic_icon.setVisibility(View.GONE);
					row.setTag(holder);
					row.setTag(R.id.rb_topic, holder.rb_topic);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				holder = (ViewHolder) row.getTag();
			}

			try {
				Topicdatarow = getItem(position);
				// The row position is stored on the radio button so the click listener reads the
				// row's current position even after the row view is reused.
				holder.rb_topic.setTag(Integer.valueOf(position));

				System.out.println("ITEM POSTION ::" + position);
				System.out.println("ITEM program POSTION >>>" + Topicdatarow);
				System.out.println("image url >>>" + Topicdatarow.getImageUrl());
				imageloader.DisplayImage(Topicdatarow.getImageUrl(),
						holder.iv_topic_icon);

				if (Topicdatarow != null) {
					holder.tv_topic_details.setText(Topicdatarow.getTopicName());
					// Reused rows must be unchecked explicitly; otherwise a check mark would carry
					// over to another topic.
					if(position == topicIndex){
						holder.rb_topic.setChecked(true);
					}
					else
						holder.rb_topic.setChecked(false);
					holder.rb_topic.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							final int position = (Integer) v.getTag();
							int Id = Integer.parseInt(TopicList.get(position).getTopicId());
							String topicName = TopicList.get(position).getTopicName();
							System.out.println("Selected TOPIC ID????????????????"+Id);
							System.out.println("Selected TOPIC DATA????????????????"+topicName);
							mCallback.onconnectme_topiclist_selected(topicName,Integer.toString(Id));
							// The index comes from the id, not the position: id "3" gives
							// topicIndex 2 and checks row 2.
							topicIndex=Id-1;
							lv_common.setItemChecked(topicIndex, true);
						}
					});

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return row;
		}

		/**
		 * Holds the three child views of a row so reused rows skip findViewById.
		 */
		public class ViewHolder {
			public TextView tv_topic_details;
			public ImageView iv_topic_icon;
			public RadioButton rb_topic;
		}
	}

}
