// Stand-in for the card-scheme terminal SDK's transaction type enum (only the value the code uses).
package com.mastercard.terminalsdk.objects;

public enum TransactionType {
    TRANSACTION_TYPE_PURCHASE
}
