/*
 * Gives an account's flat a type prefix, changing the passed object in place and returning that
 * same instance.
 */
package ru.rentazo.ukclient.data.manager;

import ru.rentazo.ukclient.data.cache.model.LSAccount;

public class Mapping {

    /**
     * Default prefix used when the account has no flat type.
     */
    private static final String TYPE_FLAT = "кв.";

    // Prefixes the flat number with its type unless it already contains it
    public LSAccount defineFlat(LSAccount lsAccount) {
        if (lsAccount.getTypeFlat() != null && lsAccount.getFlat().contains(lsAccount.getTypeFlat())) {
            return lsAccount;
        } else {
            // Example: type "кв." and flat "12" give "кв. 12", which a later call leaves as is.
            lsAccount.setFlat(String.format("%s %s",
                    lsAccount.getTypeFlat() != null ? lsAccount.getTypeFlat() : TYPE_FLAT,
                    lsAccount.getFlat()));
        }
        return lsAccount;
    }
}
