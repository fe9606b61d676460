/*
 * Lets the user choose a user type and a forecast product, then downloads the newest PDF for that
 * product and renders it with a page counter. Calls run in a chain: init, checkUserPermissionData,
 * getForecastProductType, requestData and finally loadPdf. Each web call runs on the IO scheduler
 * and reports back on the main thread. A selection in either spinner restarts the chain from that
 * spinner's step. mUserTypeNameList and mUserTypeIdList are parallel lists, so spinner position i
 * selects the id at index i.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.selnetia.cddy.R;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.ToastUtil;
import com.selnetia.cddy.util.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class ForecastProductActivity extends BaseActivity {

    @BindView(R.id.sp_product)
    NiceSpinner spProduct;
    @BindView(R.id.sp_user_type)
    NiceSpinner sp_user_type;
    @BindView(R.id.pdf_view)
    PDFView pdfView;
    @BindView(R.id.tv_tip)
    TextView tvTips;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private List<String> mUserTypeNameList = new ArrayList<>();
    private List<String> mUserTypeIdList = new ArrayList<>();
    /**
     * Holds the product entries from the last requestData reply. Only its first entry's path is
     * used to load the PDF.
     */
    private JSONArray resultData;

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if ( intent != null ){
            String permissionsName = intent.getStringExtra("permissionsName");
            String englishName = intent.getStringExtra("englishName");
            // The header shows the Chinese name under a zh-CN locale and the English name
            // otherwise.
            if ( Utils.isZhCNLanguage() ){
                tvTitle.setText(permissionsName);
            }else {
                tvTitle.setText(englishName);
            }
        }

        checkUserPermissionData();
    }

    /**
     * Fills the two parallel lists and starts the first product fetch. A logged-in model with at
     * least one professional type yields two options: that type, then a fixed partner type. Every
     * other case yields the single option with id "1".
     */
    private void checkUserPermissionData() {
        boolean isLogin = SpUtil.getIsLogin(mContext);
        if (isLogin) {
            JSONObject model = JSONObject.parseObject(SpUtil.getModel(mContext));
            JSONArray professionalUserTypes = model.getJSONArray("professionalUserTypes");
            if (professionalUserTypes != null && professionalUserTypes.size() > 0) {
                // Only the first professional user type is read; any later ones are ignored.
                JSONObject userType = professionalUserTypes.getJSONObject(0);
                String typeName = userType.getString("typeName");//用户类型名称
                String id = userType.getString("id");//用户类型id
                mUserTypeNameList.add(typeName);
                mUserTypeIdList.add(id);
                // The partner is chosen by name. If the first type's name equals the fixed name
                // used for id "1", the partner is id "2"; otherwise it is id "1". For example, a
                // first type with id "5" and another name gives the ids ["5", "1"].
                if ("成都气象".equals(typeName)) {
                    mUserTypeNameList.add("高新气象");
                    mUserTypeIdList.add("2");
                } else {
                    mUserTypeNameList.add("成都气象");
                    mUserTypeIdList.add("1");
                }
            } else {
                mUserTypeNameList.add("成都气象");
                mUserTypeIdList.add("1");
            }
        } else {
            String touristModel = SpUtil.getTouristModel(mContext);
            mUserTypeNameList.add("成都气象");
            mUserTypeIdList.add("1");
        }

        // The first fetch uses the id at index 0, which matches the first spinner label because
        // labels and ids are always appended in pairs.
        setUserTypeSpinnerItem(mUserTypeNameList, mUserTypeIdList);

        getForecastProductType(mUserTypeIdList.get(0));
    }

    /**
     * Fetches the product names for one user type. Each successful reply replaces the product
     * spinner's data and its listener, and loads the first product immediately.
     */
    private void getForecastProductType(String userTypeId) {
        mWebApi.getForecastTypes(userTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            JSONArray jsonArray = jsonObject.getJSONArray("resultData");
                            // A missing or empty array leaves the previous products and PDF on
                            // screen without a message.
                            if (jsonArray != null && jsonArray.size() > 0) {
                                List<String> productList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    String product = jsonArray.getString(i);
                                    Log.d("预报产品", "onNext: " + product);
                                    productList.add(product);
                                }

                                spProduct.attachDataSource(productList);
                                String productName = productList.get(0);
                                requestData(productName);
                                // The listener captures the productList from this reply. A later
                                // reply replaces both the data and the listener.
                                spProduct.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(NiceSpinner niceSpinner, View view, int i, long l) {
                                        String productName = productList.get(i);
                                        requestData(productName);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    private void setUserTypeSpinnerItem(List<String> labels, List<String> values) {
        sp_user_type.attachDataSource(labels);
        sp_user_type.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // position indexes the parallel id list; choosing the second label, for example,
                // requests products for the second id.
                String userTypeId = mUserTypeIdList.get(position);
                getForecastProductType(userTypeId);
            }
        });
    }


    private void requestData(String productName) {
        // Asks for the latest files of the named product. The reply's resultData array is stored
        // in the field.
        mWebApi.getLastestForecastProduct("1",productName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if ( jsonObject != null ){
                            resultData = jsonObject.getJSONArray("resultData");
                            if ( resultData != null && resultData.size() > 0){
                                List<String> nameList = new ArrayList<>();
                                for (int i = 0;i<resultData.size();i++){
                                    String name = resultData.getJSONObject(i).getString("name");
                                    if ( name.contains(".")){
                                        name = name.substring(0,name.indexOf("."));
                                    }
                                    nameList.add(name);

                                }
                                // Only the first entry's path is loaded. The live base from
                                // WebConstants.url is always prepended, with no check for an
                                // absolute URL.
                                String filePath = resultData.getJSONObject(0).getString("path");
                                String fileUrl = WebConstants.url("http://203.0.113.10:65000/api/live");
                                fileUrl += filePath;
                                String finalFileUrl = fileUrl;
                                loadPdf(finalFileUrl);

                            }else {
                                // An empty array and a null reply both show the same no-data toast
                                // and keep the current PDF.
                                ToastUtil.showToast("暂无此资料");
                            }
                        }else {
                            ToastUtil.showToast("暂无此资料");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Downloads the file at fileUrl and renders it in pdfView. Each successful load replaces the
     * document shown.
     */
    private void loadPdf(String fileUrl){
        mWebApi.download(fileUrl)
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() reads the full body. On IOException the trace is printed, a
                            // message is shown and the previously loaded document stays on screen.
                            byte[] bytes = responseBody.bytes();
                            pdfView.fromBytes(bytes)
                                    .spacing(10)
                                    .onPageChange(new OnPageChangeListener() {
                                        @Override
                                        public void onPageChanged(int page, int pageCount) {
                                            // page is zero-based, and page+1 is added as integers
                                            // before the text is joined, so the first of 5 pages
                                            // shows "1 / 5".
                                            tvTips.setText(page+1+" / "+pageCount);
                                        }
                                    })
                                    .load();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("加载失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A download error shows the same toast as a failed read of the body.
                        ToastUtil.showToast("加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }


    @Override
    public int getContentViewResId() {
        // This layout must contain both spinners, pdf_view, tv_tip, tv_title and iv_back for the
        // bindings to resolve.
        return R.layout.activity_forecast_product;
    }
}
