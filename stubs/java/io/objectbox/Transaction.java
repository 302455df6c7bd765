// Stand-in for ObjectBox's Transaction (ObjectBox's native library isn't served for Arm): the in-memory store
// serialises its work on the store's lock, so this only stands for the running transaction.
package io.objectbox;

public class Transaction {
    Transaction() {
    }
}
