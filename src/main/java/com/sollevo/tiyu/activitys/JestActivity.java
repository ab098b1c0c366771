/*
 * Shows a Sina Weibo timeline in a pull-to-refresh list. init fetches the first page of ten
 * statuses on a worker thread and posts INIT_WEIBO_DATA to handler, which adds the footer and
 * builds the adapter. Pulling down fetches six home-timeline statuses with an AsyncTask and puts
 * the unseen ones at the top. Tapping the footer fetches the next friends-timeline page of eight
 * on a thread, and handler appends it. Worker threads write the list fields and nowpage, and the
 * UI thread reads the lists only after the matching message or onPostExecute.
 */
package com.sollevo.tiyu.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevo.tiyu.R;
import com.sollevo.tiyu.utils.BaseUtils;
import com.sollevo.tiyu.utils.ImageDownloader;
import com.sollevo.tiyu.utils.MyListView;
import com.sollevo.tiyu.utils.MyListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashSet;

import weibo4android.Paging;
import weibo4android.Status;
import weibo4android.Weibo;
import weibo4android.WeiboException;

/**
 *@Title:JestActivity.java
 *@Description:微博主界面
 */
public class JestActivity extends Activity {
	
	private LinearLayout init_progress;

	private LinearLayout more_progress;

	private TextView more_text;

	private RelativeLayout viewFoot;

	private RelativeLayout bg_head_public;

	private LinearLayout ad_container;

	private ImageDownloader imageLoader;

	private MyListView jest_listview;
	
	/**
	 * Each list holds the result of one kind of fetch: the first page, a footer load, or a pull
	 * refresh. Its worker writes it and the UI thread reads it afterwards.
	 */
	private ArrayList<Status> allweibos;
	private ArrayList<Status> moreweibos;
	private ArrayList<Status> newweibos;

	private WeiboAdapter wb_adapter;
	
	private final int INIT_WEIBO_DATA = 1;

	private final int REFRESH_WEIBO_DATA_MORE = 2;

	private final int ON_REFRESH_WEIBO_DATA_NEW = 3;
	
	private final int CONNECT_INTERNET_FAILURE = 4;
	
	/**
	 * The friends-timeline page number. A footer load increments it before the request and
	 * decrements it on failure, so the next tap retries the same page.
	 */
	private int nowpage = 1;

	private int pagesize = 10;
	
	private static Weibo weibo;
	
	//新浪微博OAuth配置
	static {
		System.setProperty("weibo4j.oauth.consumerKey", Weibo.CONSUMER_KEY);
		System.setProperty("weibo4j.oauth.consumerSecret", Weibo.CONSUMER_SECRET);
		weibo = new Weibo();
		weibo.setToken("YOUR_ACCESS_TOKEN", "YOUR_ACCESS_TOKEN_SECRET");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Creat the request window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.jest);
		//标题
		bg_head_public = (RelativeLayout) findViewById(R.id.bg_head_public);
		//广告
		ad_container = (LinearLayout) findViewById(R.id.ad_container);
		//下标加载box
		viewFoot = (RelativeLayout) RelativeLayout.inflate(JestActivity.this, R.layout.list_moreitems, null);
		// getPx is called for each check, but its first call already snapped the stored size, so
		// the checks agree. If none match, the layout's own backgrounds stay.
		if ("320x480".equals(IntoActivity.getPx())) {
			bg_head_public.setBackgroundResource(R.drawable.bg_head_public320);
			ad_container.setBackgroundResource(R.drawable.sollevo_ad320);
			viewFoot.setBackgroundResource(R.drawable.bg_brandsearch320);
		}
		if ("480x800".equals(IntoActivity.getPx())) {
			bg_head_public.setBackgroundResource(R.drawable.bg_head_public480);
			ad_container.setBackgroundResource(R.drawable.sollevo_ad480);
			viewFoot.setBackgroundResource(R.drawable.bg_brandsearch480);
		}
		if ("640x960".equals(IntoActivity.getPx())) {
			bg_head_public.setBackgroundResource(R.drawable.bg_head_public640);
			ad_container.setBackgroundResource(R.drawable.sollevo_ad640);
			viewFoot.setBackgroundResource(R.drawable.bg_brandsearch640);
		}
		//微博数据
		init_progress = (LinearLayout) findViewById(R.id.init_progressbar);
		more_text = (TextView) viewFoot.findViewById(R.id.more_text);
		more_progress = (LinearLayout) viewFoot.findViewById(R.id.more_progress);
		more_progress.setVisibility(View.GONE);
		//初始化图片
		Resources r = getResources();
		Bitmap jiazai = BitmapFactory.decodeResource(r,R.drawable.img_list_jiazai);
		Bitmap defaultbmp = BitmapFactory.decodeResource(r,R.drawable.img_list_moren);
		// The loading and default bitmaps are decoded once and handed to the downloader that fills
		// each row's picture.
		imageLoader = new ImageDownloader(jiazai, defaultbmp);
		jest_listview = (MyListView) findViewById(R.id.jest_listview);
		// 初始化微博
		init();
		// 刷新监听
		jest_listview.setonRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				new AsyncTask<Void, Void, Void>() {
					HashSet<weibo4android.Status> setStatus;
					@Override
					protected Void doInBackground(Void... params) {
						try {
							// Always the newest six statuses (page 1); those already listed are
							// dropped below.
							Paging page = new Paging(1, 6);
							newweibos = (ArrayList<weibo4android.Status>) weibo.getHomeTimeline(page);
						} catch (WeiboException e) {
							e.printStackTrace();
						}
						return null;
					}
					//刷新ui
					@Override
					protected void onPostExecute(Void result) {
						// The list is changed here, on the UI thread. setStatus stays null when
						// nothing was fetched or nothing is listed yet, which the toast below
						// reports as no updates.
						if (null != newweibos && newweibos.size() > 0 && null != wb_adapter) {
							// The set removes repeats within the fetch, and removeAll drops
							// statuses already shown, both by Status equality. The rest are
							// inserted at index 0 in HashSet iteration order, not timeline order.
							setStatus = new HashSet<weibo4android.Status>(newweibos);
							setStatus.removeAll(wb_adapter.ma_status);
							wb_adapter.ma_status.addAll(0, setStatus);
							wb_adapter.notifyDataSetChanged();
						}
						if (null != setStatus && setStatus.size() > 0) {
							Toast.makeText(JestActivity.this,"您有" + setStatus.size() + "条更新",Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(JestActivity.this,"暂时没有内容啦", Toast.LENGTH_SHORT).show();
						}
						// Called on every path, including failure, so the list leaves its
						// refreshing state.
						jest_listview.onRefreshComplete();
					}
				}.execute();
			}
		});
		//listview监听
		jest_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Only the footer row loads more, and not while a load runs. Positions count one
				// leading row, so with 10 statuses the footer is position 11.
				if (position == wb_adapter.ma_status.size() + 1 && more_progress.getVisibility() != View.VISIBLE) {
					more_text.setVisibility(View.GONE);
					more_progress.setVisibility(View.VISIBLE);
					// 下表加载
					new Thread() {
						@Override
						public void run() {
							try {
								nowpage ++;
								Paging paging = new Paging(nowpage, 8);
								moreweibos = (ArrayList<Status>) weibo.getFriendsTimeline(paging);
								handler.sendEmptyMessage(REFRESH_WEIBO_DATA_MORE);
							} catch (WeiboException e) {
								e.printStackTrace();
								nowpage --;
								handler.sendEmptyMessage(CONNECT_INTERNET_FAILURE);
							}
						}
					}.start();
				}
			}
		});
	}
	
	// 初始化微博
	private void init() {
		// Without a network the failure message is sent at once, and no thread is started.
		if (BaseUtils.checkNetworkInfo()) {
			init_progress.setVisibility(View.VISIBLE);
			new Thread() {
				public void run() {
					try {
						// nowpage is still 1 here, so this is the first page of pagesize (10)
						// statuses.
						Paging paging = new Paging(nowpage, pagesize);
						allweibos = (ArrayList<Status>) weibo.getFriendsTimeline(paging);
						handler.sendEmptyMessage(INIT_WEIBO_DATA);
					} catch (WeiboException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(CONNECT_INTERNET_FAILURE);
					}
				};
			}.start();
			}
		else {
			handler.sendEmptyMessage(CONNECT_INTERNET_FAILURE);
		}
	}

	@Override
	public void onDestroy() {
		// The cache is cleared before the reference is dropped so its bitmaps are not kept after
		// the activity ends.
		imageLoader.clearCache();
		imageLoader = null;
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item ids Menu.FIRST and Menu.FIRST+1 are the cases matched in onMenuItemSelected.
		menu.add(Menu.FIRST, Menu.FIRST, 0,"退出").setIcon(R.drawable.menu_exit);
		menu.add(Menu.FIRST, Menu.FIRST+1, 1, "设置").setIcon(R.drawable.setting);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			finish();
			break;
		case Menu.FIRST + 1:
			Intent intent = new Intent(JestActivity.this,SettingActivity.class);
			startActivity(intent);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the activity finishes only if the dialog is confirmed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getAction() == KeyEvent.ACTION_DOWN) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("确定退出吗？").setPositiveButton("确定",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,	int which) {
					finish();
				}
			}).setNegativeButton("再看看",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,	int which) {
					dialog.dismiss();
				}
			}).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Built in a field initializer while the activity is constructed on the main thread, so
	 * handleMessage runs on that thread and may update views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 初始化数据
			case INIT_WEIBO_DATA:
				init_progress.setVisibility(View.GONE);
				if (null != allweibos && allweibos.size() > 0) {
					// The footer is added before setAdapter, as older ListView versions require.
					// Without data there is no footer, so "load more" cannot be tapped.
					jest_listview.addFooterView(viewFoot);
					wb_adapter = new WeiboAdapter(JestActivity.this,allweibos);
					jest_listview.setAdapter(wb_adapter);
				} else {
					Toast.makeText(JestActivity.this, "暂无数据..",Toast.LENGTH_SHORT).show();
				}
				break;
			// 刷新加载数据
			case REFRESH_WEIBO_DATA_MORE:
				// The footer's text comes back whether or not new statuses arrived.
				more_text.setVisibility(View.VISIBLE);
				more_progress.setVisibility(View.GONE);
				if (null != moreweibos && moreweibos.size() > 0) {
					HashSet<Status> setStatus = new HashSet<Status>(moreweibos);
					// wb_adapter exists here, because the footer that starts this load is added
					// only when INIT_WEIBO_DATA builds the adapter. New statuses go to the end.
					setStatus.removeAll(wb_adapter.ma_status);
					wb_adapter.ma_status.addAll(setStatus);
					wb_adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(JestActivity.this, "暂无数据..", Toast.LENGTH_SHORT).show();
				}
				break;
			case ON_REFRESH_WEIBO_DATA_NEW:
				break;
			// This failure can come from the first load or a footer load, so both progress
			// indicators are reset.
			case CONNECT_INTERNET_FAILURE:
				Toast.makeText(JestActivity.this, "亲，您的网络出问题啦！",Toast.LENGTH_SHORT).show();
				init_progress.setVisibility(View.GONE);
				more_text.setVisibility(View.VISIBLE);
				more_progress.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	//微博Adapter
	private class WeiboAdapter extends BaseAdapter {
		/**
		 * ma_status is the same list object as allweibos. Refresh and load-more change it in
		 * place, and then call notifyDataSetChanged.
		 */
		public ArrayList<Status> ma_status;
		private Context context;
		private LayoutInflater flater;
		private Status currentStatus;
		private Status re_status;
		private Status re2_status;
		/**
		 * A single holder field is reassigned on every getView call; it only holds the views of
		 * the row being bound.
		 */
		public ViewHolder holder;

		private WeiboAdapter(Context context, ArrayList<Status> status) {
			this.context = context;
			this.ma_status = status;
			this.flater = LayoutInflater.from(this.context);
		}
		@Override
		public int getCount() {
			// Counts statuses only. The list view adds the leading row and the footer around them,
			// so the footer's position is this count plus one.
			return ma_status.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Rows are recycled. A new view caches its children in a ViewHolder through setTag,
			// and a reused view gets them back from getTag.
			if (null == view) {
				view = flater.inflate(R.layout.jest_list, null);
				holder = new ViewHolder();
				holder.bg_huodong_top = (RelativeLayout) view.findViewById(R.id.bg_huodong_top);
				holder.bg_public_mid = (RelativeLayout) view.findViewById(R.id.bg_public_mid);
				holder.bg_public_bot = (ImageView) view.findViewById(R.id.bg_public_bot);
				holder.weibo_username = (TextView) view.findViewById(R.id.weibo_username);
				holder.weibo_content_text = (TextView) view.findViewById(R.id.weibo_content_text);
				holder.weibo_content_img = (ImageView) view.findViewById(R.id.weibo_content_pic);
				holder.weibo_share_btn = (Button) view.findViewById(R.id.weibo_share_btn);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Backgrounds are set on every bind, not only on inflation, so a recycled row always
			// gets the current size's images.
			if ("640x960".equals(IntoActivity.getPx())) {
				holder.bg_huodong_top.setBackgroundResource(R.drawable.bg_huodong_top640);
				holder.bg_public_mid.setBackgroundResource(R.drawable.bg_public_mid640);
				holder.bg_public_bot.setBackgroundResource(R.drawable.bg_public_bot640);
			}
			if ("480x800".equals(IntoActivity.getPx())) {
				holder.bg_huodong_top.setBackgroundResource(R.drawable.bg_huodong_top480);
				holder.bg_public_mid.setBackgroundResource(R.drawable.bg_public_mid480);
				holder.bg_public_bot.setBackgroundResource(R.drawable.bg_public_bot480);
			}
			if ("320x480".equals(IntoActivity.getPx())) {
				holder.bg_huodong_top.setBackgroundResource(R.drawable.bg_huodong_top320);
				holder.bg_public_mid.setBackgroundResource(R.drawable.bg_public_mid320);
				holder.bg_public_bot.setBackgroundResource(R.drawable.bg_public_bot320);
			}
			currentStatus = ma_status.get(position);
			// 每行的分享按钮使用本行的微博
			final Status rowStatus = currentStatus;
			holder.weibo_username.setText(currentStatus.getUser().getName());
			holder.weibo_content_text.setText(Html.fromHtml(currentStatus.getText()));
			// The listener is replaced on every bind so a recycled row never shares the text of
			// the status it showed before.
			holder.weibo_share_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					intent.putExtra(Intent.EXTRA_TEXT, rowStatus.getText());
					Intent chooser = Intent.createChooser(intent, getTitle());
					startActivity(chooser);
				}
			});
			// This picture may be replaced below: with retweets, the picture of the deepest
			// retweeted status is requested last.
			imageLoader.download(currentStatus.getBmiddle_pic(),holder.weibo_content_img);
			//有转发的消息，显示转发的内容
			if (currentStatus.isRetweet()) {
				// 一次转发
				re_status = currentStatus.getRetweeted_status();
				final Status rowRetweet = re_status;
				holder.weibo_share_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
						intent.putExtra(Intent.EXTRA_TEXT, rowStatus.getText()+ "//" + rowRetweet.getText());
						Intent chooser = Intent.createChooser(intent,getTitle());
						startActivity(chooser);
					}
				});
				// Replaces the text set above with the status's text followed by the retweeted
				// text.
				holder.weibo_content_text.setText(Html.fromHtml(currentStatus.getText()+ "//" + re_status.getText()));
				imageLoader.download(re_status.getBmiddle_pic(),holder.weibo_content_img);
				// A retweet nested deeper than the second level is not read; only its text up to
				// this level appears.
				if (re_status.isRetweet()) {
					// 二次转发
					re2_status = re_status.getRetweeted_status();
					final Status rowRetweet2 = re2_status;
					holder.weibo_share_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
							intent.putExtra(Intent.EXTRA_TEXT, rowStatus.getText()+ "//" + rowRetweet.getText()+ "//" + rowRetweet2.getText());
							Intent chooser = Intent.createChooser(intent,getTitle());
							startActivity(chooser);
						}
					});
					holder.weibo_content_text.setText(Html.fromHtml(currentStatus.getText()+ "//" + re_status.getText()+ "//" + re2_status.getText()));
					imageLoader.download(re2_status.getBmiddle_pic(),holder.weibo_content_img);
				}
			}
			return view;
		}
	}

	/**
	 * Holds one row's child views so binding skips repeated findViewById lookups.
	 */
	private class ViewHolder {
		RelativeLayout bg_huodong_top;
		RelativeLayout bg_public_mid;
		ImageView bg_public_bot;
		TextView weibo_username;
		TextView weibo_content_text;
		ImageView weibo_content_img;
		Button weibo_share_btn;
	}
}
