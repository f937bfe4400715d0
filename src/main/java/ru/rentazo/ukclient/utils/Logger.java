/*
 * Wraps android.util.Log with a per-class tag built once at creation, optionally prefixed by an
 * app-wide tag, and formats messages with String.format when arguments are passed.
 */
package ru.rentazo.ukclient.utils;

import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Обертка над android.util.Log. Debug уровень ничего не выводит.
 */
public class Logger {
    /**
     * Read only in create, so setTag affects loggers created afterwards; existing ones keep their
     * tag.
     */
    private static String tagApp;
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger create(@NotNull Class<?> clazz){
        // For class Foo the tag is "{Foo}: " without an app tag, or "[App] {Foo}: " after
        // setTag("App").
        return (tagApp == null) ?
                new Logger(String.format("{%s}: ", clazz.getSimpleName())) :
                new Logger(String.format("[%s] {%s}: ", tagApp, clazz.getSimpleName()));
    }

    public static void setTag(@Nullable String tag){
        Logger.tagApp = tag;
    }

    public void warn(@NotNull String msg){
        Log.w(tag, msg);
    }

    public void warn(Throwable e, @NotNull String msg){
        Log.w(tag, msg, e);
    }

    public void warn(@NotNull String msg, @NotNull Object... vars){
            // String.format uses the default locale and throws if the pattern and arguments do not
            // match.
            Log.w(tag, String.format(msg, vars));
    }

    public void warn(Throwable e, @NotNull String msg, @NotNull Object... vars){
        Log.w(tag, String.format(msg, vars),e);
    }

    public void info(@NotNull String msg){
        Log.i(tag, msg);
    }

    public void info(@NotNull String msg, @NotNull Object... vars){
        Log.i(tag, String.format(msg,vars));
    }

    public void error(@NotNull String msg){
        Log.e(tag, msg);
    }

    public void error(@NotNull String msg, Object... vars){
        Log.e(tag, String.format(msg,vars));
    }

    public void error(Throwable e, @NotNull String msg) {
        Log.e(tag, msg, e);
    }

    public void error(Throwable e, @NotNull String msg, Object... vars) {
        Log.e(tag, String.format(msg,vars),e);
    }

    /**
     * Debug calls are accepted and dropped, so callers may leave them in place; their arguments
     * are still evaluated.
     */
    public void debug(@NotNull String msg){
    }

    public void debug(@NotNull String msg, Throwable e) {
    }

    public void debug(@NotNull String msg, @NotNull Object... vars){
    }
}
