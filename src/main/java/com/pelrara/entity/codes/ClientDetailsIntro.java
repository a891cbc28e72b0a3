/*
 * Resolves a client-details id to its display name. getText fetches ClientDetailsFacade from the
 * application container and calls the inherited synchronizeData with the
 * "base:client-details:name-map" key and a supplier of the facade's multi-index map. It returns
 * that map's entry for the stored value.
 */
package com.pelrara.entity.codes;

import com.pelrara.associative.Associative;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.facade.ClientDetailsFacade;
import com.pelrara.lang.DataIntro;
import com.pelrara.lang.MultiIndexMap;
import com.flagwind.application.Application;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Associative(name = {"_${name}"}, providerClass = CodeTypeProvider.class)
public class ClientDetailsIntro extends DataIntro {

    private static final Logger log = LoggerFactory.getLogger(ClientDetailsIntro.class);

    private String value;

    public ClientDetailsIntro(String value) {
        this.value = value;
    }

    public static ClientDetailsIntro of(String id) {
        return new ClientDetailsIntro(id);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getText() {
        final ClientDetailsFacade facade = Application.resolve(ClientDetailsFacade.class);
        // The facade is resolved on every call, but the lambda only asks it for the map when
        // synchronizeData invokes the supplier.
        final MultiIndexMap<String, String> map = synchronizeData(ClientDetailsIntro.class, "base:client-details:name-map",
                () -> facade.getMultiIndexMap());
        return map.get(value);
    }
}
