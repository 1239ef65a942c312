/*
 * Reads an Account from an IAccountAccessor binder through the static getAccount, which returns
 * null when the accessor is null or the remote call throws RemoteException. The stub's own
 * instance methods only throw NoSuchMethodError.
 */
package unnamed;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;

import com.google.android.gms.common.internal.IAccountAccessor;

/**
 * Helper for getting an account from an AccountAccessor binder.
 */
public final class AccountAccessorHelper extends IAccountAccessor.Stub {
  public static Account getAccount(IAccountAccessor accountAccessor) {
    Account account = null;
    if (accountAccessor != null) {
      // The calling identity is cleared for the remote call and restored in finally, even when the
      // call throws.
      long bindCallingIdentity = Binder.clearCallingIdentity();
      try {
        account = accountAccessor.getAccount();
      } catch (RemoteException e) {
        // Ignore this.
      } finally {
        Binder.restoreCallingIdentity(bindCallingIdentity);
      }
    }
    return account;
  }

  @Override
  public final Account getAccount() {
    throw new NoSuchMethodError();
  }

  @Override
  public final boolean equals(Object o) {
    throw new NoSuchMethodError();
  }
}
