/*
 * Collects the delivery details for a new order: a city and a business area chosen from wheel
 * dialogs, and either immediate delivery or a reserved time picked in a date-time wheel dialog.
 * Confirmed city and area names are written back through helper, so initViews restores them the
 * next time the screen opens. Tapping the forward arrow checks the area and, when reserving, the
 * time. It then resolves the area name to its id, puts the time in Consts.timestr, opens
 * SelectInfo with code "order" and empties the shared cart ZKFApp.totalSave.
 */
package com.melvarix.zkungfu.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.entity.CityEntity;
import com.melvarix.zkungfu.entity.ShopEntity;
import com.melvarix.zkungfu.utils.UtilsTools;
import com.melvarix.zkungfu.utils.WidgetUtil;
import com.melvarix.zkungfu.widget.ArrayWheelAdapter;
import com.melvarix.zkungfu.widget.CityWheelAdapter;
import com.melvarix.zkungfu.widget.NumericWheelAdapter;
import com.melvarix.zkungfu.widget.ShopWheelAdapter;
import com.melvarix.zkungfu.widget.WheelView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：选择城市、商圈以及预约送餐时间，然后进入菜品选择
 */

public class ScRegionActivity extends ActivityBase implements View.OnClickListener {
	private TextView currentArea; // 当前区域
	private ImageView back; // 返回
	private ImageView into; // 进入选择产品菜单
	private TextView invoice;
	private EditText macktime; // 预定的时间
	/**
	 * Follows whichever of the two delivery checkboxes was tapped last: false for immediate
	 * delivery, true for a reserved time. Only when it is true does the forward arrow require and
	 * parse macktime.
	 */
	private boolean isReserved = false;

    /**
     * Holds the chosen area name. The forward arrow rejects an empty value and matches the name
     * against shopList to find its id.
     */
    public EditText txtquyu;
    private CheckBox soonCheck;
	private CheckBox reserveCheck;
	//选择城市
    public TextView selectcity;
    private TextView txtcity;
	//
	private Dialog dialog;
	
	//保存当前的城市id
	private String currentCityid;

	/**
	 * Read by the city picker. When it is null, selectCity shows a toast and opens no dialog.
	 */
	public List<CityEntity> cityList = null; // 区域信息

	/**
	 * Read by the area picker and by the name-to-id lookup in the forward-arrow branch. When it is
	 * null, the picker shows a toast and the lookup leaves shopid null.
	 */
	public List<ShopEntity> shopList = null; // 商圈信息

	/**
	 * Shown by selectShop only when it is called with isAll false.
	 */
	public List<ShopEntity> tempShopList = null;
	public String[] cityNames; // 城市名称
	public String[] shopNames; // 商圈名称

	public TextView selectquyu;
	private String intentcode = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scregion);
		ZKFApp.getInstance().addActivity(this);
		getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//隐藏软键盘
		// The launching Intent must carry an extras bundle. The intentCode read here is passed to
		// the footer and forwarded to SelectInfo.
		intentcode = (String)getIntent().getExtras().get("intentCode");
		//绑定底部
		WidgetUtil.initFooterViews(R.id.scregion_footer, this, intentcode);
		initViews();

		JSONObject jb = new JSONObject();
		try {
			jb.put("name", helper.getValue("citybane"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the views, restores the city and area names stored by selectCity and selectShop,
	 * and sends every clickable view to onClick.
	 */
	public void initViews() {
		invoice = (TextView) findViewById(R.id.invoice);
		soonCheck = (CheckBox) findViewById(R.id.sexboy);
		reserveCheck = (CheckBox) findViewById(R.id.sexgirl);
		selectcity = (TextView) findViewById(R.id.selectcity);
		txtcity = (TextView) findViewById(R.id.txtcity);

		txtquyu = (EditText) findViewById(R.id.txtquyu);
		String city =  helper.getValue("selectedcity");
		if (city != null) {
			txtcity.setText(city);
		}
		String shop = helper.getValue("selectedshop");
		if(shop != null){
			txtquyu.setText(shop);
		}
		selectcity.setOnClickListener(this);

		selectquyu = (TextView) findViewById(R.id.selectquyu);
		selectquyu.setOnClickListener(this);

		soonCheck.setOnClickListener(this);
		reserveCheck.setOnClickListener(this);

		back = (ImageView) findViewById(R.id.back);
		into = (ImageView) findViewById(R.id.into);

		macktime = (EditText) findViewById(R.id.macktime);
		macktime.setOnClickListener(this);
		into.setOnClickListener(this);

		back.setOnClickListener(this);

		currentArea = (TextView) findViewById(R.id.current_province);
		currentArea.setText(helper.getValue("citybane"));
	}

	/**
	 * One handler for the back and forward arrows, the city and area fields, the two delivery-mode
	 * checkboxes and the time field.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Stops with a toast if no area is chosen, or if reserving without a time. Otherwise the
		// shown time is converted by UtilsTools.parseDate; for immediate delivery it stays null.
		case R.id.into:

			//判断商圈不为空
			if(TextUtils.isEmpty(txtquyu.getText().toString())){
				UtilsTools.showLongToast(this,"请先选择商圈，商圈不能为空。");
				return;
			}

			//预约的时间
			String time = null;
			//判断按钮是否被选择。并判断时间是否为空
			if (!isReserved) {
				time = null;
			} else {
				if(TextUtils.isEmpty(macktime.getText().toString())){
					UtilsTools.showLongToast(this,"预约送餐时间不能为空，请单击选择。");
					return;
				}else{
					//转换预约时间
					time = UtilsTools.parseDate(macktime.getText().toString());
				}
			}

			Intent intent = new Intent(this, SelectInfo.class);

			//商圈名称
			String shopName = txtquyu.getText().toString();
			//通过商圈名称重新获取商圈id
			String shopId = null;
			// Linear scan by name: each match overwrites shopId and stores it under
			// selectedshopid, so with duplicate names the last one wins. With no match or a null
			// shopList, the shopid extra is null.
			for(int i=0;shopList != null && i< shopList.size();i++){
				if(shopList.get(i).getName().equals(shopName)){
					//重新选择这个shopid
					shopId = shopList.get(i).getId();
					//把选择后的商圈id保存到sp
					helper.putValue("selectedshopid",shopId);
				}
			}
			intent.putExtra("shopid", shopId);
			String code = "order";
			intent.putExtra("code", code);

			// The time goes both to the static Consts.timestr and to the time extra; null means
			// immediate delivery.
			Consts.timestr = time;
			intent.putExtra("time", time);
			intent.putExtra("intentCode",intentcode);
			startActivity(intent);
			/*清空购物车的内容*/
			if (ZKFApp.totalSave != null) {
				// Starting an order empties the shared cart list that ShoppingCartActivity shows.
				// The null check covers an unset list.
				if (ZKFApp.totalSave.size() != 0) {
					ZKFApp.totalSave.clear();
				}
			}
			break;
		case R.id.selectcity:
			selectCity(cityList);
			break;
		case R.id.selectquyu:
			// With an empty area field the full shopList is offered. With text already entered,
			// only a search object is built from the trimmed name and currentCityid.
			if(TextUtils.isEmpty(txtquyu.getText().toString())){
				selectShop(shopList, true);
			}else {
				String key = txtquyu.getText().toString().trim();
				JSONObject object ;
				try {
					object = new JSONObject();
					object.put("name",key);
					object.put("cityId",currentCityid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.sexboy:
			// The two checkboxes act as a radio pair: a tap checks the tapped box and unchecks the
			// other, whatever their previous state. The invoice text turns black for immediate
			// delivery and grey for a reservation.
			soonCheck.setChecked(true);
			reserveCheck.setChecked(false);
			isReserved = false;
			invoice.setTextColor(Color.BLACK);
			break;
		case R.id.sexgirl:
			soonCheck.setChecked(false);
			reserveCheck.setChecked(true);
			isReserved = true;
			invoice.setTextColor(Color.GRAY);
			break;

		case  R.id.macktime:
			// The time picker opens only while the reserved option is checked.
			if(reserveCheck.isChecked()){
				showDateTimePicker();
			}
			break;
			/*上面是获取预约的时间*/
		}

	}

	/**
	 * 描述：选择城市Dialog
	 */
	public void selectCity(final List<CityEntity> cityLists)
	{
		// A null list gets a toast and no dialog. Otherwise a bottom-anchored, non-cyclic wheel
		// with five visible rows is shown. Confirming copies the city name and id at the wheel
		// position into txtcity and currentCityid, and stores the name as selectedcity for
		// initViews.
		if(cityLists == null)
		{
			UtilsTools.showLongToast(this, "商圈正在加载或者该地区没有商圈..");
		}
		else {
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle("选择城市");
			final WheelView catalogWheel = new WheelView(this);
			catalogWheel.TEXT_SIZE = 50;
			dialog.setButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					txtcity.setText(cityLists.get(catalogWheel.getCurrentItem()).getCity());
					currentCityid = cityLists.get(catalogWheel.getCurrentItem()).getCityId();
					helper.putValue("selectedcity",cityLists.get(catalogWheel.getCurrentItem()).getCity());
				}
			});

			dialog.setButton2("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			catalogWheel.setVisibleItems(5);
			catalogWheel.setCyclic(false);
			// The wheel shows the cityList field while confirm reads cityLists. The only caller
			// passes cityList, so both are the same list.
			catalogWheel.setAdapter(new CityWheelAdapter(cityList));
			dialog.setView(catalogWheel);
			dialog.show();
		}

	}





	/**
	 * 描述：用滚轮来展示商圈
	 */
	public void selectShop(final List<ShopEntity> list,boolean isAll)
	{
		// Same dialog shape as selectCity. Confirm reads the name from list at the wheel position,
		// while the wheel shows shopList when isAll is true and tempShopList otherwise. The only
		// caller passes shopList with true.
		if(list == null)
		{
			UtilsTools.showLongToast(this, "商圈正在加载或者该地区没有商圈..");
		}
		else
		{
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle("选择商圈");
			final WheelView catalogWheel = new WheelView(this);
			catalogWheel.TEXT_SIZE = 50;
			dialog.setButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//判断当前的列表是否是有数据的
					if(list.size() != 0){
						// Reached only for a non-empty list, since with no entries the wheel
						// position points at nothing; in that case nothing is written.
						txtquyu.setText(list.get(catalogWheel.getCurrentItem()).getName());
						//把商圈名称保存起来
						helper.putValue("selectedshop",list.get(catalogWheel.getCurrentItem()).getName());
					}
				}
			});

			dialog.setButton2("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			catalogWheel.setVisibleItems(5);
			catalogWheel.setCyclic(false);//不是可循环滚动的
			if(isAll){
				catalogWheel.setAdapter(new ShopWheelAdapter(shopList));
			}else {
				catalogWheel.setAdapter(new ShopWheelAdapter(tempShopList));
			}
			dialog.setView(catalogWheel);
			dialog.show();
		}
	}

/**
 * 以滚轮的方式显示时间
 * **/
	private void showDateTimePicker() {
		// Reuses the dialog field, so the confirm button's dismiss closes the most recently opened
		// picker. Both numeric adapters start at 0, so item index equals value: 14:07 selects hour
		// index 14 and minute index 7.
		dialog = new Dialog(this);
		dialog.setTitle("请选择日期与时间");
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_layout, null);

		int hour,minute;
		Calendar calendar = Calendar.getInstance();
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		//定义hour,minute;获取当前的时间
		// 日
		final WheelView wv_monthorday = (WheelView) view.findViewById(R.id.date);
		wv_monthorday.setCyclic(true);

		// The day wheel's entries come from UtilsTools.timeDialog(). The confirm handler indexes
		// this same array by wheel position.
		final String currenttime[] = UtilsTools.timeDialog();

		final ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(currenttime);

		wv_monthorday.setAdapter(adapter);

		// 时
		final WheelView wv_hours = (WheelView) view.findViewById(R.id.hour);
		wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
		wv_hours.setLabel("hours");
		wv_hours.setCyclic(true);

		wv_hours.setCurrentItem(hour);
		// 分
		final WheelView wv_mins = (WheelView) view.findViewById(R.id.mins);
		wv_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		wv_mins.setLabel("mins");
		wv_mins.setCyclic(true);

		wv_mins.setCurrentItem(minute);
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth(); // 手机屏幕
		// 分辨率宽
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight(); // 手机屏幕分辨率高
		// Widths from 720 to 1079 get 25 whatever the height, and widths below 720 get 15 (for
		// example 480x800). Every screen lands in one of the three branches, so the 0 start value
		// is never kept.
		int textSize = 0;
		// Worked examples: a 720x1280 or 800x1400 screen gets 25 and a 1080x1776 or 1080x2340
		// screen gets 40.
		if (screenWidth >= 720 && (screenHeight <= 1280 || screenWidth < 1080)) {// 740*1234,标准
			// 720*1280
			textSize = 25;
		} else if (screenWidth >= 1080) { // 1080*1776
			textSize = 40;
		} else if (screenWidth < 720) {
			textSize = 15;
		}
		wv_monthorday.TEXT_SIZE = textSize;
		wv_hours.TEXT_SIZE = textSize;
		wv_mins.TEXT_SIZE = textSize;
		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The date parts are read when confirm is tapped, not when the picker opened.
				Calendar cal = Calendar.getInstance();

				int currYear = cal.get(Calendar.YEAR);
				int currMonth = cal.get(Calendar.MONTH);
				int currentDay = cal.get(Calendar.DAY_OF_MONTH);
				int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
				int get_week = 0;
				String weekIs = "";//周几
				// Calendar.DAY_OF_WEEK runs from Sunday=1 to Saturday=7. This shifts it to
				// Monday=1 through Sunday=7: Tuesday's 3 becomes 2 and Sunday's 1 becomes 7, and
				// the chain below maps each number to a weekday character.
				if (dayOfWeek == 1) {
					get_week = 7;
				} else {
					get_week = dayOfWeek - 1;
				}
				if (get_week == 7) {
					weekIs = "日";
				}
				if (get_week == 6) {
					weekIs = "六";
				}
				if (get_week == 5) {
					weekIs = "五";
				}
				if (get_week == 4) {
					weekIs = "四";
				}
				if (get_week == 3) {
					weekIs = "三";
				}
				if (get_week == 2) {
					weekIs = "二";
				}
				if (get_week == 1) {
					weekIs = "一";
				}
				// 这里DecimalFormat是用来对数字输出格式的一个类，
				String namePattern = "00";

				// The "00" pattern pads hours and minutes to two digits, so 9 and 5 become 09:05.
				DecimalFormat df = new DecimalFormat(namePattern);
				// For any day entry but the first, the text is the year plus that entry. For the
				// first entry the date is built from the current month, day and weekday, with
				// Calendar.MONTH raised by one because it counts from 0 (March gives 2+1=3).
				if(wv_monthorday.getCurrentItem() != 0){
					macktime.setText(currYear
							+ " " + currenttime[wv_monthorday.getCurrentItem()] + " "
							+ df.format(wv_hours.getCurrentItem()) + ":"
							+ df.format(wv_mins.getCurrentItem()));
					macktime.setTextColor(Color.RED);
				}
				else{
					macktime.setText(currYear
							+ " "
							+ (currMonth + 1)
							+ "月"
							+ currentDay
							+ "日"
							+ " 周"
							+ weekIs
							+ " "
							+ df.format(wv_hours.getCurrentItem())
							+ ":"
							+ df.format(wv_mins.getCurrentItem()));

					macktime.setTextColor(Color.RED);
				}

				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		dialog.setContentView(view);
		dialog.show();
		// After showing, the dialog window is stretched to the full display width.
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		dialog.getWindow().setAttributes(lp);
	}
	@Override
	public void onBackPressed() {
		// Back only finishes this screen, the same as the back arrow.
		finish();
		return;
	}
}
