/*
 * Acts as an ItemBinder that also manages other binders, which are removed one at a time or in
 * bulk through a Boolean predicate over each binder.
 */
package app.pager;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface ItemEditor<DATA, STATE> extends ItemBinder<DATA, STATE> {
    void addBinder(@NotNull ItemBinder<DATA, STATE> binder);

    void removeBinder(@NotNull ItemBinder<DATA, STATE> binder);

    void removeBinders(@NotNull Function1<? super ItemBinder<DATA, STATE>, Boolean> predicate);
}
