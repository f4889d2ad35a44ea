package com.dranotra.ui.fragment.browse.view;

import com.dranotra.data.entity.shop.GuaranteeShopDTO;
import com.dranotra.service.remote.response.Recommend;
import com.dranotra.ui.base.BaseView;
import com.dranotra.ui.model.RecommendModel;
import com.dranotra.ui.model.RecommendPageModel;

import java.util.List;

/**
 * Callbacks the browse presenter drives to show each section, report failures and navigate.
 */
public interface BrowseView extends BaseView {

  /**
   * Hiển thị danh sách bài viết.
   *
   * @param articles danh sách bài viết.
   */
  void displayArticleList(List<Recommend> articles);

  /**
   * Hiển thị danh sách phong cách gợi ý.
   *
   * @param styles danh sách phong cách gợi ý.
   */
  void displayRecommendStyleList(List<Recommend> styles);

  /**
   * Lấy danh sách các phong cách gợi ý thất bại.
   */
  void getRecommendStyleListFailure();

  /**
   * Lấy danh sách các bài viết thất bại.
   */
  void getArticleListFailure();

  /**
   * Receives the latest guarantee shops, which the presenter requests with a limit of 9.
   */
  void addAllNewBrandAdapter(List<GuaranteeShopDTO> newBrands);

  void navigateToGuaranteeShopList();

  void navigateToArticleList();

  void navigateToRecommendPage(RecommendPageModel model);

  void navigateToRecommendDetail(RecommendModel recommendModel);
}
