// Stand-in for MaterialList 3 (com.github.dexafree:materiallist), which no registry serves in that
// version: only the members the app calls.
package com.dexafree.materialList.card;

import android.content.Context;

/**
 * A card: the provider that gives its layout and fills the inflated view.
 */
public class Card {
    private final CardProvider<?> provider;

    private Card(CardProvider<?> provider) {
        this.provider = provider;
    }

    public CardProvider<?> getProvider() {
        return provider;
    }

    public static class Builder {
        private CardProvider<?> provider;

        public Builder(Context context) {
        }

        public <T extends CardProvider> T withProvider(T provider) {
            this.provider = provider;
            provider.builder = this;
            return provider;
        }

        public Card build() {
            return new Card(provider);
        }
    }
}
