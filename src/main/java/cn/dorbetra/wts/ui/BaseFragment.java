/*
 * Base fragment that every screen fragment extends: it binds its host activity as a
 * BackHandleInterface, inflates the layout that subclasses name, and receives network callbacks as
 * a RequestListener. Creating the view runs in a fixed order: inflate, register with EventBus,
 * bind ButterKnife fields, then the initView and initData hooks. On start the fragment reports
 * itself to the host as the selected fragment, and on stop it cancels its own pending requests.
 * Helpers cover a single progress dialog, tab-content navigation with a back stack, and optional
 * double-press exit.
 */
package cn.dorbetra.wts.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.common.net.VolleyManager;
import cn.dorbetra.wts.common.utils.PackUtils;
import cn.dorbetra.wts.common.utils.ViewUtils;
import cn.dorbetra.wts.ui.activity.HomeActivity;

import com.android.volley.plus.Listener.RequestListener;

import java.util.Map;

import org.simple.eventbus.EventBus;

public class BaseFragment extends Fragment implements RequestListener {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Set from the application-wide context before super.onCreate, so it does not depend on the
     * attached activity.
     */
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected Dialog mProgressDialog;
    protected PackUtils mPackTip;
    protected HomeActivity mMainActivity;

    /**
     * The host activity, cast in onCreate; onStart uses it to report which fragment is active.
     */
    protected BackHandleInterface mBackHandleInterface;

    public static interface BackHandleInterface {

        void setSelectedFragment(BaseFragment selectedFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = AppContext.getInstance().getContext();
        super.onCreate(savedInstanceState);
        // Fails fast at creation if the host cannot take part in back-key routing, rather than
        // failing later in onStart.
        if (!(getActivity() instanceof BackHandleInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandleInterface");
        } else {
            this.mBackHandleInterface = (BackHandleInterface) getActivity();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mInflater = inflater;
        // A zero layout id means no layout of its own, so the default Fragment view is used;
        // initLayout is called twice and must return the same value both times.
        View view = (initLayout() != 0) ? inflater.inflate(initLayout(), container, false) : super
                .onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().register(this);
        // Views are bound before initView and initData so that subclass hooks can use the @Bind
        // fields.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the activity always routes back presses to the fragment most
        // recently made visible.
        mBackHandleInterface.setSelectedFragment(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, because the views themselves go away with the view
        // hierarchy.
        ButterKnife.unbind(this);
    }

    /**
     * 初始化 布局文件
     *
     * @return
     */
    protected int initLayout() {
        return 0;
    }

    protected View inflateView(int resId) {
        // Inflates with no parent, so the root's layout params from the XML are not applied.
        return mInflater.inflate(resId, null);
    }

    /**
     * 初始化View.
     */
    protected void initView(View view) {
    }

    /**
     * 初始化数据.
     */
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 取消请求
        VolleyManager.getInstance().cancelRequest(this);
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers,
                          String url, int actionId) {
    }

    @Override
    public void onFailure(String errorMsg, String url, int actionId) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 提醒改为用loading比较好
     */
    protected void showProgressBar(int stringId) {
        String messageStr = getString(stringId);
        // Uses the string resource as the message, with the dialog cancelable and transparent.
        showProgressBar(messageStr, true, true);
    }

    /**
     * 提醒改为用loading比较好
     */
    protected void showProgressBar(String messageStr, boolean isCancel, boolean isTransparent) {
        // Dismisses any dialog already showing first, so the single field never loses track of a
        // visible dialog.
        hideProgressBar();
        mProgressDialog = ViewUtils.showProgressDialog(getActivity(), isCancel, isTransparent, messageStr);
        mProgressDialog.show();
    }

    /**
     * 隐藏提示
     */
    protected void hideProgressBar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 跳转fragment
     *
     * @param fragmentClass
     * @param args
     */
    public void startFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        // The simple class name is both the lookup tag and the back-stack name, so each fragment
        // class has at most one tagged instance.
        String tag = fragmentClass.getSimpleName();
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        boolean isFragmentExist = true;
        if (fragment == null) {
            isFragmentExist = false;
            try {
                fragment = fragmentClass.newInstance();
                // New instances get an empty Bundle so the later putAll into getArguments has
                // something to write into.
                fragment.setArguments(new Bundle());
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // An instance that is already added is left alone, and the args are ignored in that case.
        if (!fragment.isAdded()) {
            if (args != null && !args.isEmpty()) {
                fragment.getArguments().putAll(args);
            }
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            if (isFragmentExist) {
                // An instance found by tag keeps its tag, so it is replaced without passing the
                // tag again.
                ft.replace(android.R.id.tabcontent, fragment);
            } else {
                ft.replace(android.R.id.tabcontent, fragment, tag);
            }
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

    /**
     * 绑定双击退出功能
     */
    public final void bindDoubleClickExit() {
        mPackTip = new PackUtils(mMainActivity);
    }

    /**
     * 返回键的返回再按一次退出
     *
     * @return 是否拦截back事件
     */
    public boolean onBackPressed() {
        // Returns false (the back event is not intercepted) unless bindDoubleClickExit has run;
        // otherwise it returns whatever PackUtils.doubleClickExit decides.
        return mPackTip != null ? mPackTip.doubleClickExit() : false;
    }

    /**
     * 弹出栈顶的fragment
     */
    public void popBackStack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

}
