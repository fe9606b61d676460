/*
 * Shows the latest forecast product PDF for the signed-in user, chosen through a two-level pair of
 * spinners. init stores the user id, then asks for the user's permission list. That list fills the
 * first spinner, and its first guid is picked automatically to request product types. The types
 * fill the second spinner, and the first type triggers a lookup of the latest product, whose
 * relative path is downloaded and drawn into the PDFView. Each spinner listener re-enters this
 * chain at its own step through the shared fields mGuidList, mProductTypeList, mCheckedGuId and
 * mCheckedProductType. All requests run on the io scheduler and report back on the main thread.
 */
package com.selnetia.cddy.ui.activity;

import android.os.Bundle;
import android.view.View;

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

/** 预报产品 */
public class ForecastProductNewActivity extends BaseActivity {

  /**
   * The binding's unbind sets the bound fields to null, so the asynchronous callbacks below check
   * them before use.
   */
  @BindView(R.id.forecast_product_pdfv)
  PDFView mPdfView;

  @BindView(R.id.forecast_product_first_ns)
  NiceSpinner forecast_product_first_ns; // 一级目录下拉框
  @BindView(R.id.forecast_product_second_ns)
  NiceSpinner forecast_product_second_ns; // 二级目录下拉框

  /**
   * Sent with the permission request; getUserId_2 guarantees it is not empty by the time
   * initViewData runs.
   */
  private String mUserId;
  // 一级目录选中的id和二级目录选中的产品类型
  private String mCheckedGuId = "";
  /**
   * mCheckedGuId is kept so a later second-spinner pick can be paired with the current first-level
   * guid. Both fields start empty and are overwritten by the first responses.
   */
  private String mCheckedProductType = "";

  /**
   * Runs parallel to the first spinner's labels, so index i holds the guid of the entry shown at
   * position i. It is replaced each time setFirstTypeMenu runs.
   */
  private List<String> mGuidList;
  /**
   * Runs parallel to the second spinner's entries and doubles as its data source. It is replaced
   * on each second-level response.
   */
  private List<String> mProductTypeList;

  @Override
  public int getContentViewResId() {
    return R.layout.activity_forecast_product_new;
  }

  /**
   * The order matters because initViewData reads mUserId. The listeners are attached right after
   * the request starts, while the response arrives later on the main thread.
   */
  @Override
  public void init(Bundle savedInstanceState) {
    getUserId_2();
    initViewData();
    initListener();
  }

  @OnClick(R.id.iv_back)
  void back() {
    finish();
  }

  /** 从本地存储获取userId，为空时使用默认值 */
  private void getUserId_2() {
    mUserId = SpUtil.getUserId(mContext);
    // When nothing is stored, a fixed default id is used so the permission request still has a
    // user.
    if (mUserId.isEmpty()) {
      mUserId = "202003201058111";
    }
  }

  private void initListener() {
    // 一级目录
    forecast_product_first_ns.setOnSpinnerItemSelectedListener(
        new OnSpinnerItemSelectedListener() {
          @Override
          public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
            // The spinner position indexes the guid list built alongside the labels. For example,
            // picking the second label sends the second guid to the product-type request.
            mCheckedGuId = mGuidList.get(position);
            // 请求二级目录
            initSecondTypeMenuList(mCheckedGuId);
          }
        });
    // 二级目录
    forecast_product_second_ns.setOnSpinnerItemSelectedListener(
        new OnSpinnerItemSelectedListener() {
          @Override
          public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
            // The chosen type is always paired with whichever guid the first spinner last set.
            mCheckedProductType = mProductTypeList.get(position);
            // 请求pdf 并显示
            getPdfFilePath(mCheckedGuId, mCheckedProductType);
          }
        });
  }

  /** 请求用户的预报产品权限列表 */
  private void initViewData() {
    mWebApi
        .getForecastProductPermissions(mUserId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Observer<JSONObject>() {
              @Override
              public void onSubscribe(Disposable d) {}

              @Override
              public void onNext(JSONObject json) {
                // A null response and a missing or empty resultData both end in the same "no data"
                // toast, and the spinners keep their old contents.
                if (json != null) {
                  JSONArray jsonArray = json.getJSONArray("resultData");
                  if (jsonArray != null && jsonArray.size() > 0) {
                    // 给一级目录菜单设置数据
                    setFirstTypeMenu(jsonArray);
                  } else {
                    ToastUtil.showToast("暂无数据");
                  }
                } else {
                  ToastUtil.showToast("暂无数据");
                }
              }

              @Override
              public void onError(Throwable e) {
                // On failure, only the error message is shown; no retry is attempted.
                ToastUtil.showToast(e.getMessage());
              }

              @Override
              public void onComplete() {}
            });
  }

  /**
   * 给一级目录菜单设置数据
   *
   * @param jsonArray 权限列表，每项含permissionsName和guid
   */
  private void setFirstTypeMenu(JSONArray jsonArray) {
    // Labels and guids are appended in the same order. For example,
    // [{permissionsName:A,guid:g1},{permissionsName:B,guid:g2}] gives labels [A,B] and mGuidList
    // [g1,g2].
    List<String> dataList = new ArrayList<>();
    mGuidList = new ArrayList<>();
    for (int i = 0; i < jsonArray.size(); i++) {
      String permissionsName = jsonArray.getJSONObject(i).getString("permissionsName");
      String guid = jsonArray.getJSONObject(i).getString("guid");
      dataList.add(permissionsName);
      mGuidList.add(guid);
    }

    // The first entry's guid is requested immediately, so the screen fills without user input, but
    // only while the spinner is still bound.
    if (null != forecast_product_first_ns) {
      forecast_product_first_ns.attachDataSource(dataList);
      mCheckedGuId = jsonArray.getJSONObject(0).getString("guid");
      // 请求二级目录
      initSecondTypeMenuList(mCheckedGuId);
    }
  }

  /**
   * 请求二级目录权限下的预报产品类型
   *
   * @param fatherId 一级目录的guid
   */
  private void initSecondTypeMenuList(String fatherId) {
    // The handling matches initViewData: data fills the second spinner, and null or empty data
    // shows a toast.
    mWebApi
        .getForecastTypesByPermission(fatherId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Observer<JSONObject>() {
              @Override
              public void onSubscribe(Disposable d) {}

              @Override
              public void onNext(JSONObject json) {
                if (json != null) {
                  JSONArray jsonArray = json.getJSONArray("resultData");
                  if (jsonArray != null && jsonArray.size() > 0) {
                    // 给二级目录菜单设置数据
                    setSecondTypeMenu(jsonArray);
                  } else {
                    ToastUtil.showToast("暂无数据");
                  }
                } else {
                  ToastUtil.showToast("暂无数据");
                }
              }

              @Override
              public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
              }

              @Override
              public void onComplete() {}
            });
  }

  /**
   * 给二级目录类型菜单设置数据
   *
   * @param jsonArray 产品类型字符串列表
   */
  private void setSecondTypeMenu(JSONArray jsonArray) {
    // Here resultData is an array of plain strings, read with getString rather than as objects.
    mProductTypeList = new ArrayList<>();
    for (int i = 0; i < jsonArray.size(); i++) {
      String productType = jsonArray.getString(i);
      mProductTypeList.add(productType);
    }

    // The first type is preselected so its PDF loads right away, using the mCheckedGuId set
    // earlier on the first-level path.
    mCheckedProductType = mProductTypeList.get(0);

    if (null != forecast_product_second_ns) {
      forecast_product_second_ns.attachDataSource(mProductTypeList);
      // 请求pdf 并显示
      getPdfFilePath(mCheckedGuId, mCheckedProductType);
    }
  }

  /**
   * 通过权限展示最新的产品
   *
   * @param guiId 一级目录的guid
   * @param productType 产品类型
   */
  private void getPdfFilePath(String guiId, String productType) {
    // The other arguments are passed as they stand. Only the first resultData entry is used, and
    // its "path" field names the file to download.
    mWebApi
        .getLastestProductByPermission(1, guiId, null, productType)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Observer<JSONObject>() {
              @Override
              public void onSubscribe(Disposable d) {}

              @Override
              public void onNext(JSONObject json) {

                if (json != null) {
                  JSONArray jsonArray = json.getJSONArray("resultData");
                  if (jsonArray != null && jsonArray.size() > 0) {
                    String path = jsonArray.getJSONObject(0).getString("path");
                    // 显示pdf
                    showPdf(path);
                  } else {
                    ToastUtil.showToast("暂无数据");
                  }
                } else {
                  ToastUtil.showToast("暂无数据");
                }
              }

              @Override
              public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
              }

              @Override
              public void onComplete() {}
            });
  }

  /**
   * 下载pdf文件并显示
   *
   * @param path 文件相对路径
   */
  private void showPdf(String path) {
    // The relative path is appended to the base with plain concatenation, so any separator between
    // them must already be present in one of the two parts.
    String url = WebConstants.url("http://203.0.113.10:65000/api/live") + path;
    mWebApi
        .download(url)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Observer<ResponseBody>() {
              @Override
              public void onSubscribe(Disposable d) {}

              @Override
              public void onNext(ResponseBody body) {
                try {
                  // The whole file is read into memory. On a read failure the trace is printed and
                  // a toast shows the error.
                  byte[] bytes = body.bytes();
                  // The bytes are rendered with 10 units of spacing between pages.
                  if (mPdfView != null) {
                    mPdfView
                        .fromBytes(bytes)
                        .spacing(10)
                        .onPageChange(
                            new OnPageChangeListener() {
                              // Page changes are received but ignored.
                              @Override
                              public void onPageChanged(int page, int pageCount) {}
                            })
                        .load();
                  }
                } catch (IOException e) {
                  e.printStackTrace();
                  ToastUtil.showToast(e.getMessage());
                }
              }

              // Download failures show a toast, and whatever PDF was loaded before stays on
              // screen.
              @Override
              public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
              }

              @Override
              public void onComplete() {}
            });
  }
}
