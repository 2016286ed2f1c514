package cn.dorbetra.wts.ui.fragment;

/**
 * 历史记录-上月：与本月页相同的列表
 */
public class HistoryLastFragment extends HistoryNowFragment {
}
