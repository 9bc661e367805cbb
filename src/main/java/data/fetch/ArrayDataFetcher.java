/*
 * BaseFetcher bound to a FetchScope whose fetch passes the same binding straight to the inherited
 * fetchFor.
 */
package data.fetch;

import app.scope.FetchScope;

import v0.DisambiguationViewBinding;

public final class ArrayDataFetcher extends BaseFetcher {
    public ArrayDataFetcher(FetchScope fetchScope) {
        super(fetchScope);
    }

    @Override
    public final Object fetch(DisambiguationViewBinding disambiguationViewBinding) {
        return fetchFor(disambiguationViewBinding);
    }
}
