/*
 * Shows a three-row settings list whose titles and descriptions come from two parallel lists built
 * in addAboutLists, and reacts to taps by row index. onCreate fills the lists before creating the
 * adapter, because the adapter reads them for its count and row text. Row 0 opens the Youmi offers
 * screen and row 1 empties the cached image folder on external storage through FileUtils.del.
 */
package com.sollevo.tiyu.activitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevo.tiyu.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;

import net.youmi.android.appoffers.YoumiOffersManager;

public class SettingActivity extends Activity {

	
	private ListView setting_ListView;
	private SettingAdapter settingAdapter;
	/**
	 * Row titles; index i pairs with setting_infos index i, so both lists must stay the same
	 * length or getView fails on the shorter one.
	 */
	private ArrayList<String> setting_lists;
	private ArrayList<String> setting_infos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		setting_ListView = (ListView) this.findViewById(R.id.setting_listView);
		addAboutLists();
		settingAdapter = new SettingAdapter(this);
		setting_ListView.setAdapter(settingAdapter);
		// Registers with the offers SDK before any tap can reach showOffers below.
		YoumiOffersManager.init(this, "YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET");
		
		setting_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if(position==0){
					YoumiOffersManager.showOffers(SettingActivity.this,1,null);
				}
				// Deletes files under sdPath_Image; the toast only shows when del returns without
				// an IOException.
				if(position==1){
					try {
						FileUtils.del(FileUtils.sdPath_Image);
						Toast.makeText(SettingActivity.this, "清除成功！", Toast.LENGTH_SHORT).show();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public void addAboutLists() {
		setting_lists = new ArrayList<String>();
		setting_lists.add("精品应用");
		setting_lists.add("清除缓存");
		setting_lists.add("更多产品");
		
		setting_infos = new ArrayList<String>();
		setting_infos.add("应用市场精品应用推荐");
		setting_infos.add("清除SD卡数据缓存");
		setting_infos.add("我们更多的精彩产品，欢迎使用");

	}

	class SettingAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;

		public SettingAdapter(Context con) {
			context = con;
			inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			// The row count follows setting_lists alone, so setting_infos must hold at least as
			// many entries.
			return setting_lists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the title, so callers get an Integer.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when the list has no recycled view to reuse; a reused view keeps
			// its old texts until both are overwritten below.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.setting_list, null);
			}

			TextView tView = (TextView) convertView
					.findViewById(R.id.Item_tite);
			tView.setText(setting_lists.get(position));
			
			
			TextView item_info = (TextView) convertView
					.findViewById(R.id.Item_info);
			item_info.setText(setting_infos.get(position));


			return convertView;
		}

	}
}
