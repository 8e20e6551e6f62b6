/*
 * Declares no methods; AnimatedNumberView keeps one in its listener field, which is null by
 * default.
 */
package cn.com.zalrivik.venvy.view;

public interface NumberAnimationListener {
}
