/*
 * Shows a zoomable live-observation map image for one weather element and the current hour, loaded
 * with Glide into a PhotoView. The element-type radio group picks a category (rainfall,
 * temperature, humidity, visibility, wind) and shows that category's sub-group. The sub-group's
 * checked button picks a name and a suffix from parallel arrays, and these are held in
 * mElementName and mElementType. createImageUrl joins them with the hour stamp in mDateFormat, and
 * startup, every selection change and refresh pass the result to getImage, which tries the
 * previous hour once on failure. Which category buttons appear depends on permission codes read
 * from stored JSON for a logged-in user or a tourist.
 */
package com.selnetia.cddy.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnetia.cddy.R;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.model.bean.MenuChildsBean;
import com.selnetia.cddy.model.bean.PermissionsBean;
import com.selnetia.cddy.model.bean.TouristDataBean;
import com.selnetia.cddy.model.entity.UserPermissionEntity;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.view.LoadingView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RainLiveActivity extends BaseActivity {
    @BindView(R.id.rain_live_element_type_rg)
    RadioGroup rain_live_element_type_rg;
    @BindView(R.id.rain_live_hour_rg)
    RadioGroup rain_live_hour_rg;
    @BindView(R.id.rain_live_temperature_rg)
    RadioGroup rain_live_temperature_rg;
    @BindView(R.id.rain_live_humidity_rg)
    RadioGroup rain_live_humidity_rg;
    @BindView(R.id.rain_live_visibility_rg)
    RadioGroup rain_live_visibility_rg;
    @BindView(R.id.rain_live_wind_rg)
    RadioGroup rain_live_wind_rg;
    @BindView(R.id.rain_live_rain_rb)
    RadioButton rain_live_rain_rb;
    @BindView(R.id.rain_live_temperature_rb)
    RadioButton rain_live_temperature_rb;
    @BindView(R.id.rain_live_humidity_rb)
    RadioButton rain_live_humidity_rb;
    @BindView(R.id.rain_live_visibility_rb)
    RadioButton rain_live_visibility_rb;
    @BindView(R.id.rain_live_wind_rb)
    RadioButton rain_live_wind_rb;
    @BindView(R.id.rain_live_pv)
    PhotoView rain_live_iv;

    private String TAG = "RainLiveActivity";

    /**
     * Created in init and bound to the looper of the thread that runs init; used only to post the
     * earlier-hour retry out of Glide's failure callback.
     */
    private Handler mHandler;
    /**
     * Hour stamp in the form yyyyMMddHH followed by four literal zeros. initSearchDate sets it;
     * the failure retry swaps it only briefly.
     */
    private String mDateFormat;
    /**
     * Shown at the start of each getImage and dismissed by whichever Glide callback arrives first,
     * success or failure.
     */
    private LoadingView loadingView;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_rain_live;
    }

    //时次单位
    private String[] mHourType = new String[]{"1", "3", "6", "12", "24", "48", "72"};
    private String mSelectedHourType = mHourType[0];

    //下雨时间单位
    private String[] mRainElementType = new String[]{"_1_pre1h_SUM", "_3_pre1h_SUM", "_6_pre1h_SUM", "_12_pre1h_SUM", "_24_pre1h_SUM", "_48_pre1h_SUM", "_72_pre1h_SUM"};
    //温度单位
    private String[] mTempElementType = new String[]{"_1_tem_AVG", "_1_temMax_MAX", "_1_temMin_MIN"};
    //相对湿度单位
    private String[] mHumidityElementType = new String[]{"_1_rh_MIN", "_1_rhMin_MIN"};
    //能见度单位
    private String[] mVisibilityElementType = new String[]{"_1_vis_MIN", "_1_visMin_MIN"};
    //最大风速单位
    private String[] mWindElementType = new String[]{"_1_windSpeedMaxInst_MAX"};

    //降雨量
    private String[] mRainElementName = new String[]{"pre1h", "pre1h", "pre1h", "pre1h", "pre1h", "pre1h", "pre1h"};
    //温度
    private String[] mTempElementName = new String[]{"tem", "temMax", "temMin"};
    //相对湿度
    private String[] mHumidityElementName = new String[]{"rh", "rhMin"};
    //能见度
    private String[] mVisibilityElementName = new String[]{"vis", "visMin"};
    //最大风速
    private String[] mWindElementName = new String[]{"windSpeedMaxInst"};


    /**
     * Filled in initRgListener in the same category order as mRgs, so one index selects a
     * sub-group together with its names array and its types array. Within a category, names and
     * types pair index for index: category 1, position 2 gives "temMin" and "_1_temMin_MIN".
     */
    private List<String[]> mElementNameList = new ArrayList<>();
    private List<String[]> mElementTypeList = new ArrayList<>();

    /**
     * Defaults match the first rain option, so the URL built in init is complete before the user
     * has touched any button.
     */
    private String mElementName = mRainElementName[0];
    private String mElementType = mRainElementType[0];

    /**
     * Order must match the child order of the element-type group, because a child index there is
     * used directly as an index here.
     */
    private RadioGroup[] mRgs;

    @Override
    public void init(Bundle savedInstanceState) {
        mHandler = new Handler();
        loadingView = new LoadingView(mContext);
        initRgListener();
        // Must run before createImageUrl; otherwise mDateFormat is still null and string
        // concatenation would put "null" into the path.
        initSearchDate();
        String createImageUrl = createImageUrl();
        getImage(createImageUrl);
        // Runs after the first load and only changes which category buttons are visible, not the
        // current selection.
        settingUiDataByUserPermissions();
    }

    private void initRgListener() {
        mRgs = new RadioGroup[]{rain_live_hour_rg, rain_live_temperature_rg, rain_live_humidity_rg, rain_live_visibility_rg, rain_live_wind_rg};
        mElementTypeList.add(mRainElementType);
        mElementTypeList.add(mTempElementType);
        mElementTypeList.add(mHumidityElementType);
        mElementTypeList.add(mVisibilityElementType);
        mElementTypeList.add(mWindElementType);

        mElementNameList.add(mRainElementName);
        mElementNameList.add(mTempElementName);
        mElementNameList.add(mHumidityElementName);
        mElementNameList.add(mVisibilityElementName);
        mElementNameList.add(mWindElementName);

        rain_live_element_type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Position of the checked button among the group's children, expected to be 0 to 4
                // so that it lines up with mRgs and both lists.
                int childIndex = rain_live_element_type_rg.indexOfChild(rain_live_element_type_rg.findViewById(checkedId));
                for (int i = 0; i < mRgs.length; i++) {
                    if (childIndex == i) {
                        mRgs[i].setVisibility(View.VISIBLE);
                    } else {
                        mRgs[i].setVisibility(View.GONE);
                    }
                }
                // Reads the revealed sub-group's own checked button, so switching back to a
                // category restores its last choice. Each sub-group needs a checked button here,
                // because the position indexes the arrays directly.
                int checkedRadioButtonId = mRgs[childIndex].getCheckedRadioButtonId();
                int tempPosition = mRgs[childIndex].indexOfChild(mRgs[childIndex].findViewById(checkedRadioButtonId));
                mElementName = mElementNameList.get(childIndex)[tempPosition];
                mElementType = mElementTypeList.get(childIndex)[tempPosition];
                getImage(createImageUrl());
            }
        });
        rain_live_hour_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Position 0 to 6 in the hour group indexes both rain arrays; for example,
                // position 4 gives "_24_pre1h_SUM" with name "pre1h".
                int tempPosition = group.indexOfChild(group.findViewById(checkedId));
                mElementType = mRainElementType[tempPosition];
                mElementName = mRainElementName[tempPosition];
                getImage(createImageUrl());
            }
        });
        rain_live_temperature_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same pattern as the hour group: the button position (0 to 2) picks matching
                // entries from the temperature arrays.
                int tempPosition = group.indexOfChild(group.findViewById(checkedId));
                mElementType = mTempElementType[tempPosition];
                mElementName = mTempElementName[tempPosition];
                getImage(createImageUrl());
            }
        });
        rain_live_humidity_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int tempPosition = group.indexOfChild(group.findViewById(checkedId));
                mElementType = mHumidityElementType[tempPosition];
                mElementName = mHumidityElementName[tempPosition];
                getImage(createImageUrl());
            }
        });
        rain_live_visibility_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int tempPosition = group.indexOfChild(group.findViewById(checkedId));
                mElementType = mVisibilityElementType[tempPosition];
                mElementName = mVisibilityElementName[tempPosition];
                getImage(createImageUrl());
            }
        });
        rain_live_wind_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The wind arrays have a single entry, so only position 0 can be used here.
                int tempPosition = group.indexOfChild(group.findViewById(checkedId));
                mElementType = mWindElementType[tempPosition];
                mElementName = mWindElementName[tempPosition];
                getImage(createImageUrl());
            }
        });
    }

    //远程接口创建图片查询地址格式=》/api/live/images/image/{要素名}/{日期时次}{要素维度}.png
    //要素名：pre1h，降雨量的参数
    //日期时次：YYYYMMDDHHmmss，时次分为YYYYMMDDHH0000
    //要素维度：1,3,6,12,24，48，72
    private String createImageUrl() {
        // The path ends as name/stamp+suffix.png, with no separator between the stamp and the
        // suffix, e.g. pre1h/ + stamp + _24_pre1h_SUM.png. The result depends on mDateFormat at
        // the moment of the call, which the failure retry relies on.
        String imageUrl = WebConstants.url("http://203.0.113.10:65000/api/live/images/image/") + mElementName + "/" + mDateFormat + mElementType + ".png";
        Log.d(TAG, "imageUrl = " + imageUrl);
        return imageUrl;
    }

    private void initSearchDate() {
        // The zeros are not pattern letters, so they are copied as text. This truncates the
        // current time, in the default time zone, to the whole hour.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHH0000");
        Date date = new Date();
        mDateFormat = simpleDateFormat.format(date);
    }

    //读取图片
    private void getImage(String imageUrl) {
        // The check keeps an already-visible indicator from being shown again when a new load
        // starts before the previous one has finished.
        if (!loadingView.isShowing()) {
            loadingView.showLoading();
        }
        // A new into() on the same PhotoView replaces any pending request, so during quick
        // selection changes the last request is the one that lands.
        Glide.with(mContext).load(imageUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (loadingView.isShowing()) {
                    loadingView.dismiss();
                }
                // On failure it retries once, one hour earlier. The retry has no listener, so a
                // second failure does not step back again. mDateFormat is restored afterwards, so
                // later selections and refreshes start from the same hour again.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The swap has to enclose the createImageUrl call, because that method
                        // reads the field directly.
                        String currentDate = mDateFormat;
                        mDateFormat = getPreviousSearchDate();
                        Glide.with(mContext).load(createImageUrl()).into(rain_live_iv);
                        mDateFormat = currentDate;
                    }
                });
                // Returning false lets Glide go on to its normal failure handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (loadingView.isShowing()) {
                    loadingView.dismiss();
                }
                // Returning false lets Glide set the drawable into the PhotoView as usual.
                return false;
            }
        }).into(rain_live_iv);
    }

    //获取上个时次
    private String getPreviousSearchDate() {
        // Stays empty if parsing fails, and the URL then has no stamp before the suffix.
        String previousDate = "";
        try {
            // With this pattern, the four literal zeros of the stored stamp are read back as
            // minutes and seconds.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = simpleDateFormat.parse(mDateFormat);
            long time = date.getTime();
            // Subtracts 3,600,000 ms. A stamp at hour 00 becomes hour 23 of the previous day, and
            // month and year boundaries roll over the same way.
            time -= 1000 * 60 * 60;
            Date date1 = new Date(time);
            previousDate = simpleDateFormat.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return previousDate;
    }

    /**
     * 根据用户权限设置UI
     */
    private void settingUiDataByUserPermissions() {
        // Login state chooses the JSON source. Both branches walk the same three levels:
        // "app-comprehensive", then "app-comprehensive-live", then "app-live-single-time".
        if (SpUtil.isLogin(mContext)) {
            //获取user json数据
            String model = SpUtil.getModel(mContext);
            //使用gson进行json解析
            Gson gson = new Gson();
            UserPermissionEntity userPermissionEntity = gson.fromJson(model, UserPermissionEntity.class);
            List<PermissionsBean> permissions = userPermissionEntity.getPermissions();
            for (int i = 0; i < permissions.size(); i++) {
                // Codes are matched exactly. Every match is followed, so duplicate entries each
                // call setElementUiByPermissions, which is harmless because it only sets
                // visibility.
                if ("app-comprehensive".equals(permissions.get(i).getPermissionsCode())) {
                    List<MenuChildsBean> comPreList = permissions.get(i).getMenuChilds();
                    for (int j = 0; j < comPreList.size(); j++) {
                        if ("app-comprehensive-live".equals(comPreList.get(j).getPermissionsCode())) {
                            List<MenuChildsBean> shiKuangList = comPreList.get(j).getMenuChilds();
                            for (int k = 0; k < shiKuangList.size(); k++) {
                                if ("app-live-single-time".equals(shiKuangList.get(k).getPermissionsCode())) {
                                    setElementUiByPermissions(shiKuangList.get(k).getMenuChilds());
                                }
                            }
                        }
                    }
                }
            }
        } else {
            //获取游客 json数据
            String touristModel = SpUtil.getTouristModel(mContext);
            //使用gson进行json解析
            Gson gson = new Gson();
            Type type = new TypeToken<List<TouristDataBean>>() {
            }.getType();
            // Gson returns null for a null or empty JSON string, which is why this branch checks
            // the list before walking it.
            List<TouristDataBean> touristDataBeans = gson.fromJson(touristModel, type);
            if (touristDataBeans != null) {
                for (int i = 0; i < touristDataBeans.size(); i++) {
                    if ("app-comprehensive".equals(touristDataBeans.get(i).getPermissionsCode())) {
                        List<MenuChildsBean> comPreList = touristDataBeans.get(i).getMenuChilds();
                        for (int j = 0; j < comPreList.size(); j++) {
                            if ("app-comprehensive-live".equals(comPreList.get(j).getPermissionsCode())) {
                                List<MenuChildsBean> shiKuangList = comPreList.get(j).getMenuChilds();
                                for (int k = 0; k < shiKuangList.size(); k++) {
                                    if ("app-live-single-time".equals(shiKuangList.get(k).getPermissionsCode())) {
                                        setElementUiByPermissions(shiKuangList.get(k).getMenuChilds());
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Maps each child permission code to one category button and only ever makes buttons visible;
     * codes without a matching branch are ignored.
     */
    private void setElementUiByPermissions(List<MenuChildsBean> mShiKuangChildsList) {
        for (int i = 0; i < mShiKuangChildsList.size(); i++) {
            String permCode = mShiKuangChildsList.get(i).getPermissionsCode();
            if ("app-live-single-time-rainfall".equals(permCode)) {
                rain_live_rain_rb.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-tem".equals(permCode)) {
                rain_live_temperature_rb.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-humidity".equals(permCode)) {
                rain_live_humidity_rb.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-wind".equals(permCode)) {
                rain_live_wind_rb.setVisibility(View.VISIBLE);
            } else if ("app-live-single-time-pressure".equals(permCode)) {

            } else if ("app-live-single-time-visibility".equals(permCode)) {
                rain_live_visibility_rb.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.refresh_fl)
    void refreshData() {
        // Recomputing the stamp lets a refresh after the hour changes ask for the newest hour,
        // while keeping the current element selection.
        initSearchDate();
        getImage(createImageUrl());
    }

    @OnClick(R.id.back_iv)
    void backUi() {
        // Closes this screen and returns to the previous activity.
        finish();
    }

}
