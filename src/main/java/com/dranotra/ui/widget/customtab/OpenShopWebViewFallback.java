package com.dranotra.ui.widget.customtab;

/**
 * Fallback of the open-shop and refund pages: like {@link WebViewFallback}, the page opens in the
 * app's own web view screen. The caller (SellItemFragment) finishes its screen when the user comes
 * back from it without a shop.
 */
public class OpenShopWebViewFallback extends WebViewFallback {
}
