// Stand-in for RateBottomSheet's AskRateBottomSheet (not served by the registries here): only its ActionListener is used.
package com.mikhaellopez.ratebottomsheet;

/**
 * Not a dialog in this stub.
 */
public class AskRateBottomSheet {
    public interface ActionListener {
        void onDislikeClickListener();
        void onNoClickListener();
        void onRateClickListener();
    }
}
