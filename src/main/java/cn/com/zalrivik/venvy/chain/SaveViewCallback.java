/*
 * When a chain is selected, hides the saved chain tag view if one is set.
 */
package cn.com.zalrivik.venvy.chain;

final class SaveViewCallback implements ChainSelectListener {
  @Override
  public final void onChainSelected() {
    if (this.mOwner.mSaveView != null)
      this.mOwner.hideShowChainTag(this.mOwner.mSaveView);
  }

  SaveViewCallback(IvaView ivaView) {
    mOwner = ivaView;
  }
  final IvaView mOwner;
}
