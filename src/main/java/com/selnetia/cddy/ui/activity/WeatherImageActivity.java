/*
 * Shows weather images for one day. The date field holds a yyyy/MM/dd day, and requestData fetches
 * that day's records into resultData. loadImg keeps the records whose type matches the checked
 * element radio button, builds one hour button per record, and loads the chosen hour's image into
 * a zoomable PhotoView through Glide. Date changes from the arrows or the picker re-run
 * requestData; element changes re-run only loadImg on the stored records. One loadingView field is
 * shared by the request and by hour image loads, and disposables holds the request subscription so
 * onDestroy can cancel it.
 */
package com.selnetia.cddy.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.selnetia.cddy.R;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.DisplayUtil;
import com.selnetia.cddy.util.Utils;
import com.selnetia.cddy.view.LoadingView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeatherImageActivity extends BaseActivity {

    private static final String TAG = "WeatherImageAct";

    @BindView(R.id.et_single_time)
    EditText etSingleTime;
    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.tv_img_time)
    TextView tvImgTime;
    @BindView(R.id.rg_item)
    RadioGroup rgItem;
    @BindView(R.id.rg_element)
    RadioGroup rgElement;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_prev_time)
    ImageView ivPrevTime;
    @BindView(R.id.iv_next_time)
    ImageView ivNextTime;

    /**
     * Date-only picker built once in initTimePicker and reused by singleTime.
     */
    private TimePickerView pvTime;
    /**
     * Replaced each time requestData runs or an hour image starts loading, so dismiss reaches only
     * the most recent instance.
     */
    private LoadingView loadingView;
    /**
     * All records of the last non-null response for the day, filtered again by loadImg on each
     * element change.
     */
    private JSONArray resultData;
    /**
     * Records of resultData whose type matches the checked element. An hour button's id is its
     * index in this list.
     */
    private List<JSONObject> data;
    /**
     * Holds the request subscription so onDestroy can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The title comes from intent extras, choosing the Chinese or English name by device
        // language. Without an intent the layout's title text stays.
        if (intent != null) {
            String permissionsName = intent.getStringExtra("permissionsName");
            String englishName = intent.getStringExtra("englishName");
            if (Utils.isZhCNLanguage()) {
                tvTitle.setText(permissionsName);
            } else {
                tvTitle.setText(englishName);
            }
        }

        // Starts five days back: 3600*24*5*1000 = 432,000,000 ms, which still fits in an int
        // before being subtracted from the long clock value.
        String dateStr = DateUtil.format(System.currentTimeMillis() - 3600 * 24 * 5 * 1000, "yyyy/MM/dd");
        etSingleTime.setText(dateStr);
        initTimePicker();

        // Switching element re-filters the already fetched resultData and makes no network call.
        rgElement.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                loadImg();
            }
        });

        // Must run after the date text is set, since requestData reads the day from it.
        requestData();
    }

    /**
     * Fetches the records for the day in etSingleTime. It shows a fresh loading view, then hands
     * the response to loadImg on the main thread.
     */
    private void requestData() {

        loadingView = new LoadingView(this);
        loadingView.showLoading();

        // Emptied before the request; loadImg rebuilds it from the response.
        data = new ArrayList<>();

        String dateTime = etSingleTime.getText().toString();
        // Only the separators change, slashes to dashes, for the form getWeatherImageByTime
        // expects.
        dateTime = DateUtil.format(DateUtil.parseLongDate(dateTime, "yyyy/MM/dd"), "yyyy-MM-dd");
        // Network work runs on an IO thread and callbacks on the main thread, so they may touch
        // views directly.
        mWebApi.getWeatherImageByTime(dateTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // A null body clears the hour buttons and the image and shows a no-data
                        // toast instead of calling loadImg.
                        if (jsonObject != null) {
                            resultData = jsonObject.getJSONArray("resultData");
                            loadImg();
                        } else {
                            tvImgTime.setText("-");
                            photoView.setImageBitmap(null);
                            if (rgItem != null) {
                                // The listener is removed before clearCheck so clearing the
                                // selection does not start an hour load.
                                rgItem.setOnCheckedChangeListener(null);
                                rgItem.clearCheck();
                                rgItem.removeAllViews();
                            }
                            showToast("当前日期无此要素数据!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete is not called after an error, so close the loading view here
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                        showToast("暂无图片显示!");
                    }

                    @Override
                    public void onComplete() {
                        // Success path: onNext has already run loadImg by the time this fires.
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                    }
                });
    }

    /**
     * 加载图片
     */
    @SuppressLint("CheckResult")
    private void loadImg() {
        // Clears the old hour buttons with the listener detached first, so clearCheck and
        // removeAllViews cannot trigger loads for stale indexes.
        if (rgItem != null) {
            rgItem.setOnCheckedChangeListener(null);
            rgItem.clearCheck();
            rgItem.removeAllViews();
        }

        data = new ArrayList<>();

        // The checked element's label text is compared with each record's type, so labels must
        // equal the server's type strings exactly.
        int checkedRadioButtonId = rgElement.getCheckedRadioButtonId();
        RadioButton radioBtn = findViewById(checkedRadioButtonId);
        String elementName = radioBtn.getText().toString();

        if (resultData != null && resultData.size() > 0) {
            for (int i = 0; i < resultData.size(); i++) {
                JSONObject obj = resultData.getJSONObject(i);
                String type = obj.getString("type");
                // Matches keep the server's order; the first match becomes the default hour.
                if (type.equals(elementName)) {
                    data.add(obj);
                }
            }
            if (data != null && data.size() > 0) {

                for (int i = 0; i < data.size(); i++) {
                    final String time = data.get(i).getString("time");
                    // The button label keeps only the hour; for example, a record time ending
                    // 14:00:00 shows as 14时.
                    String reFormatTime = DateUtil.reformat(time, "yyyy-MM-dd HH:mm:ss", "HH时");

                    RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.rg_radiobutton_item_2, null, false);
                    // The id equals the index into data, which the check listener passes straight
                    // to data.get.
                    radioButton.setId(i);
                    radioButton.setText(reFormatTime);
                    // Weight 1 with wrap width shares the row's spare space evenly, with 5dp
                    // margins on each side.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                    params.leftMargin = DisplayUtil.dip2px(this, 5f);
                    params.rightMargin = DisplayUtil.dip2px(this, 5f);
                    radioButton.setLayoutParams(params);
                    rgItem.addView(radioButton);
                }

                // The first button is checked before the listener is attached, so no listener
                // fires. The first image is therefore loaded directly below.
                rgItem.check(0);

                JSONObject item = data.get(0);
                // The image URL is the base from WebConstants.url plus the record's relative
                // imagePath.
                String imageInfoUrl = WebConstants.url("http://203.0.113.10:65000/api/live") + item.getString("imagePath");
                Log.d(TAG, "imagePath: " + imageInfoUrl);
                String time = item.getString("time");
                time = DateUtil.reformat(time, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时");
                tvImgTime.setText(time);
                // downloadOnly fetches the image as a file, which is then decoded with
                // BitmapFactory and shown. This default load neither shows nor dismisses a loading
                // view.
                Glide.with(WeatherImageActivity.this)
                        .load(imageInfoUrl)
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                String filePath = Uri.fromFile(resource).getPath();
                                Log.d(TAG, "onResourceReady: " + filePath);
                                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                                photoView.setImageBitmap(bitmap);
                            }
                        });

                // Later hour taps load through this listener. A checkedId of -1 comes from a
                // cleared selection and is ignored.
                rgItem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId != -1) {
                            Log.d(TAG, "onCheckedChanged: " + checkedId);
                            JSONObject item = data.get(checkedId);
                            String imageInfoUrl = WebConstants.url("http://203.0.113.10:65000/api/live") + item.getString("imagePath");
                            Log.d(TAG, "imagePath: " + imageInfoUrl);
                            String time = item.getString("time");
                            time = DateUtil.reformat(time, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时");
                            tvImgTime.setText(time);
                            Glide.with(WeatherImageActivity.this)
                                    .load(imageInfoUrl)
                                    .downloadOnly(new SimpleTarget<File>() {
                                        @Override
                                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                            // Hides the loading view that onLoadStarted showed for
                                            // this hour's download.
                                            if (loadingView != null) {
                                                loadingView.dismiss();
                                            }
                                            String filePath = Uri.fromFile(resource).getPath();
                                            Log.d(TAG, "onResourceReady: " + filePath);
                                            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                                            // The current zoom and pan matrix is read before the
                                            // new bitmap is set and reapplied after. Switching
                                            // hours therefore keeps the same magnified area on
                                            // screen.
                                            Matrix suppMatrix = new Matrix();
                                            photoView.getSuppMatrix(suppMatrix);
                                            photoView.setImageBitmap(bitmap);
                                            photoView.setDisplayMatrix(suppMatrix);

                                        }

                                        @Override
                                        public void onLoadStarted(@Nullable Drawable placeholder) {
                                            super.onLoadStarted(placeholder);
                                            // Each hour load shows its own loading view, replacing
                                            // the field; success or failure dismisses it.
                                            loadingView = new LoadingView(WeatherImageActivity.this);
                                            loadingView.showLoading();
                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                            if (loadingView != null) {
                                                loadingView.dismiss();
                                            }
                                        }
                                    });
                        }
                    }
                });

            } else {
                // Records exist for the day, but none match the checked element.
                tvImgTime.setText("-");
                photoView.setImageBitmap(null);
                showToast("当前日期无此要素数据!");
            }
        } else {
            // No records for the day, or the last response was null.
            tvImgTime.setText("-");
            photoView.setImageBitmap(null);
            showToast("当前日期无此要素数据!");
        }
    }

    /**
     * Steps the date back one day and refetches. There is no lower bound.
     */
    @OnClick(R.id.iv_prev_time)
    void prevTime() {
        String time = etSingleTime.getText().toString();
        long longTime = DateUtil.parseLongDate(time, "yyyy/MM/dd");
        longTime = DateUtil.addDays(longTime, -1);
        String newTime = DateUtil.format(longTime, "yyyy/MM/dd");
        etSingleTime.setText(newTime);
        requestData();
    }

    @OnClick(R.id.iv_next_time)
    void nextTime() {
        String time = etSingleTime.getText().toString();
        long longTime = DateUtil.parseLongDate(time, "yyyy/MM/dd");
        longTime = DateUtil.addDays(longTime, 1);
        // Moves forward only while the resulting time is not after now, so the date never goes
        // into the future.
        if (longTime <= System.currentTimeMillis()) {
            String newTime = DateUtil.format(longTime, "yyyy/MM/dd");
            etSingleTime.setText(newTime);
            requestData();
        }
    }

    @OnClick(R.id.et_single_time)
    void singleTime(View v) {
        // Opens the picker preset to the day currently in the field.
        long longTime = DateUtil.parseLongDate(etSingleTime.getText().toString(), "yyyy/MM/dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(longTime);
        pvTime.setDate(calendar);
        // onTimeSelect checks the id of the view passed to show, so the id is set here before
        // showing.
        v.setId(R.id.et_single_time);
        pvTime.show(v);
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        // On select, the date is written back only when the picker was opened from the date field.
        // The data is refetched either way.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (v.getId() == R.id.et_single_time) {
                    String newTime = DateUtil.format(date, "yyyy/MM/dd");
                    etSingleTime.setText(newTime);
                }
                requestData();
                Log.i("pvTime", "onTimeSelect" + date.getTime());
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(4)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // In dialog mode, the container spans the width with 20px side margins, is centred, slides
        // in and dims the screen lightly.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);

            // These margins are raw pixels, not converted from dp.
            params.leftMargin = 20;
            params.rightMargin = 20;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.CENTER);
                window.setDimAmount(0.3f);
            }
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending request so its callbacks cannot touch views after destruction. The
        // loading view is then hidden.
        disposables.clear();
        if (loadingView != null) {
            loadingView.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewResId() {
        // Layout resource this screen supplies to BaseActivity.
        return R.layout.activity_weather_image;
    }
}
