/*
 * Wraps a single string as a sub-service with type code 3; Lombok generates getString().
 */
package ru.rentazo.ukclient.ui.root.menu.subservice.isubservices;

import lombok.Getter;
import ru.rentazo.ukclient.ui.root.menu.subservice.ISubService;

public class HTML implements ISubService {
    @Getter
    private final String string;

    public HTML(final String string) {
        this.string = string;
    }

    @Override
    public int getTypeSubService() {
        return 3;
    }
}
