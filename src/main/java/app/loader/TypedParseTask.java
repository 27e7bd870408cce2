/*
 * Main-thread step that parses JSON text into the type the caller's callback declares, found by
 * reflection, and delivers the object or null.
 */
package app.loader;

import android.util.Log;

import app.core.crash.LogUtils;
import app.core.net.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

class TypedParseTask implements Runnable {

    final String content;

    final MainThreadCallback owner;

    TypedParseTask(MainThreadCallback owner, String content) {
        super();
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void run() {
        boolean failed = true;
        if (content != null) {
            // Only the first interface the delegate's own class declares is checked. A callback
            // like new ResultCallback<Foo>() {} works, while one that inherits the interface from
            // a superclass finds none here and gets null.
            Type[] typeArray = owner.delegate.getClass().getGenericInterfaces();
            if (typeArray != null && typeArray.length > 0) {
                if (typeArray[0] != null) {
                    if (typeArray[0] instanceof ParameterizedType) {
                        Type[] types = ((ParameterizedType) typeArray[0]).getActualTypeArguments();
                        if (types != null && types.length > 0 && types[0] != null) {
                            failed = false;
                            String name = types[0].toString();
                            // Type.toString gives text like "class a.b.Foo", so the text after the
                            // first space is the class name. A parameterized argument such as
                            // List<String> has no space, keeps its full text and fails in forName.
                            name = name.substring(name.indexOf(" ") + 1);
                            try {
                                Class<?> clazz = Class.forName(name);
                                owner.delegate.onResult(JsonUtils.fromJson(content, clazz));
                            } catch (Exception e) {
                                failed = true;
                                LogUtils.error(FileUtils.class.getSimpleName(), "由文件数据构建'".concat(name).concat("'对象失败，").concat(Log.getStackTraceString(e)));
                            }
                        }
                    }
                }
            }
        }
        if (failed) {
            owner.delegate.onResult(null);
        }
    }

}
