/*
 * Shows one forecast image picked through a set of selectors built from the EcForeElementEntity
 * passed in the intent. init fills the row of name buttons and the hour list. changeElement
 * rebuilds the element and height buttons for the checked name. Each selector change ends in
 * requestData, which joins the chosen keys, the date and fhour into an image path and loads it
 * with Glide into the PhotoView. The listeners overwrite the shared fields rootKey, elementKey,
 * heightStr, fhour and the lists before each request.
 */
package com.selnetia.cddy.ui.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.NumberForecastFHourAdapter;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.model.bean.ElementsBean;
import com.selnetia.cddy.model.bean.ElementsBeanChild;
import com.selnetia.cddy.model.entity.EcForeElementEntity;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.ListUtils;
import com.selnetia.cddy.view.LoadingView;
import com.selnetia.cddy.view.MultiLineRadioGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Its layout comes from getContentViewResId, and setup runs in init; both override BaseActivity
 * hooks.
 */
public class NumberForecastDetailActivity extends BaseActivity {

    private static final String TAG = "NumberForecastDetail";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rg_name)
    MultiLineRadioGroup rgName;
    @BindView(R.id.rg_time)
    RadioGroup rgTime;
    @BindView(R.id.rg_height)
    MultiLineRadioGroup rgHeight;
    @BindView(R.id.rg_element)
    MultiLineRadioGroup rgElement;
    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.ll_height)
    LinearLayout llHeight;
    @BindView(R.id.rv_view)
    RecyclerView rvView;

    private LoadingView loadingView;

    private TimePickerView pvTime;
    /**
     * rootKey is the entity's key. nameKey is taken in changeElement from the tag of the checked
     * name button, while requestData reads the name key straight from rgName.
     */
    private String rootKey, nameKey;

    private List<ElementsBean> elements;
    /**
     * Children of the checked name entry; the element buttons and the element listener look up
     * keys and heights in this list.
     */
    private List<ElementsBeanChild> elementsBeanChildList;
    /**
     * Entries of the current element's getCc list; each height button's id is its index here, so
     * heightList.get(checkedId) gives back the button's value.
     */
    private List<String> heightList;
    /**
     * Hours of the current element; this list backs fHourAdapter and supplies the default fhour.
     */
    private List<String> hourList;
    private NumberForecastFHourAdapter fHourAdapter;
    /**
     * The hour part of the image name; it is reset to the first hour whenever the element changes.
     */
    private String fhour;
    /**
     * Empty when the element has no heights, so it then adds nothing to the file name.
     */
    private String heightStr;
    private String elementKey;
    private String time;

    @Override
    public void init(Bundle savedInstanceState) {
        // The entity is read from the extra named "extra". Without it the selectors stay empty,
        // but the date field, picker and listeners are still set up and a request is still made.
        EcForeElementEntity entity = (EcForeElementEntity) getIntent().getSerializableExtra("extra");
        if (entity != null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvView.setLayoutManager(manager);
            hourList = new ArrayList<>();
            fHourAdapter = new NumberForecastFHourAdapter(R.layout.rv_fhour_item, hourList);
            rvView.setAdapter(fHourAdapter);
            // Keeps up to 30 off-screen hour items cached instead of rebinding them.
            rvView.setItemViewCacheSize(30);
            fHourAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The clicked hour becomes fhour before the markers are redrawn and the new
                    // image is requested.
                    fhour = hourList.get(position);

                    //设置选中状态
                    for (int i = 0; i < hourList.size(); i++) {
                        // getViewByPosition gives null for items with no current view, so only
                        // items that have one get their marker set or cleared.
                        View itemView = adapter.getViewByPosition(i, R.id.fl_root);
                        if (itemView != null) {
                            ImageView ivSelect = itemView.findViewById(R.id.iv_select);
                            if (i == position) {
                                ivSelect.setImageDrawable(getResources().getDrawable(R.mipmap.ic_radio_select_2));
                            } else {
                                ivSelect.setImageDrawable(null);
                            }
                        }
                    }
                    requestData();
                }
            });
            rootKey = entity.getKey();
            String name = entity.getName();
            elements = entity.getElements();
            tvTitle.setText(name);
            // Each name button gets its list index as id and the entry key as tag; changeElement
            // and requestData read the key back from the tag of the checked button.
            for (int i = 0; i < elements.size(); i++) {
                ElementsBean bean = elements.get(i);
                String beanName = bean.getName();
                String beanKey = bean.getKey();
                View view = View.inflate(this, R.layout.rg_radio_button_layout, null);
                RadioButton rbButton = (RadioButton) view;
                rbButton.setText(beanName);
                rbButton.setId(i);
                rbButton.setTag(beanKey);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1F));
                // The first name is checked before rgName's listener is attached below, so this
                // initial check sends no extra request.
                if (i == 0) {
                    rbButton.setChecked(true);
                }
                rgName.addView(rbButton);
            }
            // Builds the element and height selectors for the first name; the request for them is
            // made once, at the end of init.
            changeElement();
        }
        // The date field starts one day before now: 24 * 60 * 60 * 1000 = 86,400,000 ms is
        // subtracted from the current time.
        String nowDate = DateUtil.format(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "yyyy/MM/dd");
        etTime.setText(nowDate);
        initTimePicker();
        // A new name rebuilds the element and height selectors first, so requestData then reads
        // the new element's keys, first height and first hour.
        rgName.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiLineRadioGroup multiLineRadioGroup, int checkedId) {
                changeElement();
                requestData();
            }
        });
        rgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                requestData();
            }
        });
        // First load for the defaults chosen above: first name, first element, its first height
        // and hour, and the previous day's date.
        requestData();
    }

    /**
     * Rebuilds the element and height selectors for the checked name. The element listener is
     * first replaced by one that only logs and the height listener is dropped, so clearCheck and
     * removeAllViews cannot trigger a request.
     */
    private void changeElement() {
        if (rgElement != null) {
            rgElement.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(MultiLineRadioGroup multiLineRadioGroup, int checkedId) {
                    Log.d(TAG, "onCheckedChanged:rgElement 空实现");
                }
            });
            rgElement.clearCheck();
            rgElement.removeAllViews();
            rgHeight.setOnCheckedChangeListener(null);
            rgHeight.removeAllViews();
        }
        // The checked name button's tag gives nameKey, which picks the matching entry in elements;
        // the break below stops at the first match.
        int checkedRadioButtonId = rgName.getCheckedRadioButtonId();
        View radioButton = rgName.findViewById(checkedRadioButtonId);
        nameKey = (String) radioButton.getTag();
        for (ElementsBean elementsBean : elements) {
            String key = elementsBean.getKey();
            if (nameKey.equals(key)) {
                elementsBeanChildList = elementsBean.getElements();
                if (elementsBeanChildList != null && elementsBeanChildList.size() > 0) {
                    int index = 0;
                    // Children are laid out three per row. Each row has a weight sum of 3 and each
                    // button a weight of 1, so a button takes a third of the row width even in a
                    // shorter last row.
                    List<List<ElementsBeanChild>> lists = ListUtils.fixedGrouping(elementsBeanChildList, 3);
                    for (int i = 0; i < lists.size(); i++) {
                        LinearLayout linearLayout = new LinearLayout(this);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linearLayout.setWeightSum(3f);
                        List<ElementsBeanChild> childListSize = lists.get(i);

                        for (int j = 0; j < childListSize.size(); j++) {
                            ElementsBeanChild childBean = childListSize.get(j);
                            String childKey = childBean.getKey();
                            String childName = childBean.getName();
                            View view = View.inflate(this, R.layout.rg_raido_button_1, null);
                            RadioButton rbButton = (RadioButton) view;
                            rbButton.setText(childName);
                            // Ids run on across rows because index grows by each row's size. Rows
                            // of 3, 3 and 1 give ids 0–2, 3–5 and 6, so each id equals the child's
                            // position and only the very first button starts checked.
                            rbButton.setId(j + index);
                            if (j + index == 0) {
                                rbButton.setChecked(true);
                            }
                            rbButton.setTag(childKey);
                            view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1F));
                            linearLayout.addView(view);
                        }
                        index = index + childListSize.size();
                        rgElement.addView(linearLayout);
                    }
                    // The first child is the default element, matching the button checked above;
                    // its heights and hours fill the height row and the hour list.
                    ElementsBeanChild childBean = elementsBeanChildList.get(0);
                    elementKey = childBean.getKey();
                    heightList = childBean.getCc();
                    childBean.getName();
                    hourList = childBean.getHours();
                    fHourAdapter.setNewInstance(hourList);
                    fhour = hourList.get(0);
                    // Elements without heights hide the height row and leave heightStr empty.
                    if (heightList == null || heightList.size() == 0) {
                        llHeight.setVisibility(View.GONE);
                        heightStr = "";
                    } else {
                        llHeight.setVisibility(View.VISIBLE);
                        heightStr = heightList.get(0);
                        for (int i = 0; i < heightList.size(); i++) {
                            String height = heightList.get(i);
                            View view = View.inflate(this, R.layout.rg_radio_button_layout_2, null);
                            RadioButton rbButton = (RadioButton) view;
                            rbButton.setText(height);
                            // Height button ids are their list indexes, which the listener relies
                            // on when it maps checkedId back into heightList.
                            rbButton.setId(i);
                            rbButton.setTag(height);
                            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1F));
                            if (i == 0) {
                                rbButton.setChecked(true);
                            }
                            rgHeight.addView(rbButton);
                        }
                        // The height listener is attached only after the buttons and the first
                        // check are in place, so building the row sends no request.
                        rgHeight.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(MultiLineRadioGroup multiLineRadioGroup, int checkedId) {
                                // Negative ids are ignored, so only a real selection changes
                                // heightStr and requests a new image.
                                if (checkedId >= 0) {
                                    if (heightList != null && heightList.size() > 0) {
                                        heightStr = heightList.get(checkedId);
                                    } else {
                                        heightStr = "";
                                    }
                                    requestData();
                                }
                            }
                        });
                    }
                }
                break;
            }
        }
        // The working element listener is set last, after the buttons and initial check exist, and
        // replaces the logging one set at the top.
        rgElement.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiLineRadioGroup multiLineRadioGroup, int checkedId) {
                // Before the heights are rebuilt, the height listener is swapped for one that only
                // logs, so clearing the old buttons cannot trigger a request.
                if (rgHeight != null && rgHeight.getChildCount() > 0) {
                    rgHeight.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(MultiLineRadioGroup multiLineRadioGroup, int checkedId) {
                            Log.d(TAG, "onCheckedChanged:rgElement 空实现");
                        }
                    });
                    rgHeight.clearCheck();
                    rgHeight.removeAllViews();
                }
                if (rgElement.getChildCount() > 0) {
                    if (checkedId >= 0) {
                        View findViewById = rgElement.findViewById(checkedId);
                        // The checked element button's tag is its key; the child with that key
                        // supplies the new heights and hours.
                        elementKey = (String) findViewById.getTag();
                        if (elementsBeanChildList != null && elementsBeanChildList.size() > 0) {
                            for (ElementsBeanChild childBean :
                                    elementsBeanChildList) {
                                String childKey = childBean.getKey();
                                if (elementKey.equals(childKey)) {
                                    heightList = childBean.getCc();
                                    childKey = childBean.getKey();
                                    childBean.getName();
                                    hourList = childBean.getHours();
                                    if (heightList == null || heightList.size() == 0) {
                                        llHeight.setVisibility(View.GONE);
                                        heightStr = "";
                                    } else {
                                        llHeight.setVisibility(View.VISIBLE);
                                        heightStr = heightList.get(0);
                                        for (int i = 0; i < heightList.size(); i++) {
                                            String height = heightList.get(i);
                                            View view = View.inflate(NumberForecastDetailActivity.this, R.layout.rg_radio_button_layout_2, null);
                                            RadioButton rbButton = (RadioButton) view;
                                            rbButton.setText(height);
                                            rbButton.setId(i);
                                            rbButton.setTag(height);
                                            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1F));
                                            if (i == 0) {
                                                rbButton.setChecked(true);
                                            }
                                            rgHeight.addView(rbButton);
                                        }
                                        rgHeight.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(MultiLineRadioGroup multiLineRadioGroup, int checkedId) {
                                                if (checkedId >= 0) {
                                                    if (heightList != null && heightList.size() > 0) {
                                                        heightStr = heightList.get(checkedId);
                                                    } else {
                                                        heightStr = "";
                                                    }
                                                    requestData();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        // After the lookup, the chosen element's hours are shown and its first
                        // hour becomes fhour. heightStr is reset to the first height, or to empty,
                        // before the request.
                        fHourAdapter.setNewInstance(hourList);
                        fhour = hourList.get(0);
                        if (heightList == null || heightList.size() == 0) {
                            heightStr = "";
                        } else {
                            heightStr = heightList.get(0);
                        }
                        requestData();
                    }
                }
            }
        });
    }

    /**
     * Builds the image path from the current selections and loads it. The name and time keys come
     * from the tags of the buttons checked at call time rather than from fields.
     */
    private void requestData() {
        String time = etTime.getText().toString();
        // The yyyy/MM/dd text stays in the path as folders, while this six-digit yyMMdd form,
        // followed by the time button's tag, ends the file name.
        String date = DateUtil.reformat(time, "yyyy/MM/dd", "yyMMdd");
        int rgNameCheckedRadioButtonId = rgName.getCheckedRadioButtonId();
        View rgNameRb = findViewById(rgNameCheckedRadioButtonId);
        String rgNameKey = (String) rgNameRb.getTag();
        int rgTimeCheckedRadioButtonId = rgTime.getCheckedRadioButtonId();
        View rgTimeRb = findViewById(rgTimeCheckedRadioButtonId);
        String rgTimeKey = (String) rgTimeRb.getTag();
        Log.d(TAG, "rootKey: " + rootKey);
        Log.d(TAG, "nameKey: " + rgNameKey);
        Log.d(TAG, "elementKey: " + elementKey);
        Log.d(TAG, "time: " + time);
        Log.d(TAG, "heightStr: " + heightStr);
        Log.d(TAG, "fhour: " + fhour);
        Log.d(TAG, "reformat: " + date);

        //{rootKey}_{nameKey}_{elementKey}{heightStr}_{fhour}_{date}{rgTimeKey}.png
        String path = WebConstants.url("http://203.0.113.10:65000/api/live/images/numericalImage/") + time + "/" +
                rootKey + "_" + rgNameKey + "_" + elementKey + heightStr + "_" + fhour + "_" + date + rgTimeKey + ".png";
        // With heightStr empty, the element key runs straight into the next underscore, giving
        // rootKey_nameKey_elementKey_fhour_dateTimeKey.png; with a height h, the third part
        // becomes elementKeyh.
        Log.d(TAG, "path: " + path);

        // Glide first downloads the image into a file; on success that file is decoded with
        // BitmapFactory and set on the PhotoView.
        Glide.with(this).load(path).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                if (loadingView != null) {
                    loadingView.dismiss();
                }
                Uri uri = Uri.fromFile(resource);
                String absolutePath = uri.getPath();
                Log.d(TAG, "onResourceReady: " + absolutePath);
                Bitmap bitmap = BitmapFactory.decodeFile(absolutePath);
                photoView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (loadingView != null) {
                    loadingView.dismiss();
                }
                // On failure the view is cleared, so the image of the previous selection is not
                // left on screen.
                photoView.setImageBitmap(null);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // Each load start creates a new LoadingView and keeps only the latest in the
                // field, which the ready and failed callbacks dismiss.
                loadingView = new LoadingView(NumberForecastDetailActivity.this);
                loadingView.showLoading();
            }
        });
    }


    /**
     * Builds the date picker once; singleTime sets its start date and shows it. The type array
     * shows year, month and day and hides hour, minute and second.
     */
    private void initTimePicker() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only a pick made from et_time writes the date field; the request is made in
                // either case.
                if (v.getId() == R.id.et_time) {
                    String format = DateUtil.format(date, "yyyy/MM/dd");
                    etTime.setText(format);
                }
                requestData();
                Log.i("pvTime", "onTimeSelect" + date.getTime());
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(4)
                .setLineSpacingMultiplier(2f)
                .isAlphaGradient(true)
                .build();

        // In dialog mode, the content is stretched to full width minus 20 px on each side and
        // centred, with a slide animation and 30% dimming behind it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);

            params.leftMargin = 20;
            params.rightMargin = 20;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_number_forecast_detail;
    }

    @OnClick({R.id.et_time})
    void singleTime(View v) {
        // The picker opens on the date currently in the field, parsed from yyyy/MM/dd to
        // milliseconds.
        long longDate = DateUtil.parseLongDate(etTime.getText().toString(), "yyyy/MM/dd");
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(longDate);
        pvTime.setDate(instance);
        // The view passed to show comes back as v in onTimeSelect, where its id selects the branch
        // that updates the field.
        v.setId(R.id.et_time);
        pvTime.show(v);
    }

}
