package cn.com.zalrivik.venvy.widget.gif;

/**
 * Attributes read from XML: freezes flag, src and background resource ids still to be set.
 */
final class k {
    boolean mFreezesAnimation;
    /**
     * 0 means there is nothing left to set.
     */
    int qH;
    int qI;
}
