package com.nordevex.aicamera.mvp;

import java.lang.reflect.Field;

/**
 * MVP 中 Presenter 层的基类: attach gives it its view and creates the fields marked @MvpInject.
 */
public abstract class MvpPresenter<V extends IMvpView> {

    private V mView;

    public void attach(V view) {
        mView = view;
        for (Field field : getClass().getDeclaredFields()) {
            if (!field.isAnnotationPresent(MvpInject.class)) continue;
            try {
                field.setAccessible(true);
                field.set(this, field.getType().getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + field.getType(), e);
            }
        }
    }

    public V getView() {
        return mView;
    }
}
