/*
 * Builds the server-connection repository from three modules. The constructor keeps the server and
 * boot-info modules and builds a context provider that feeds two DAO providers. DoubleCheck wraps
 * each DAO provider, so its DAO is created on the first get and reused afterwards. Null results
 * from the modules raise NullPointerException instead of being returned.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.serverconnection.domain.repository.ServerConnectionRepository;

public final class ServerConnectionComponent implements ServerConnectionSupplier {
   public final ServerConnectionModule serverModule;
   public final BootInfoModule bootInfoModule;
   public ServerContextProvider contextProvider;
   public Provider<ServerConnectionDao> primaryProvider;
   public Provider<ServerConnectionDao> secondaryProvider;

   public ServerConnectionComponent(ServerConnectionModule serverModule, ContextModule2 contextModule, BootInfoModule bootInfoModule) {
      this.serverModule = serverModule;
      this.bootInfoModule = bootInfoModule;
      this.initialize(serverModule, contextModule);
   }

   /**
    * Must run before getConnectionRepository, because the DAO providers stay null until they are
    * set here. contextProvider is built first because both DAO providers take it.
    */
   private void initialize(ServerConnectionModule serverModule, ContextModule2 contextModule) {
      this.contextProvider = new ServerContextProvider(contextModule);
      this.primaryProvider = DoubleCheck.provider(new MultiProvider(serverModule, this.contextProvider, 18));
      this.secondaryProvider = DoubleCheck.provider(new CacheProvider(serverModule, this.contextProvider, 18));
   }

   @Override
   public final ServerConnectionRepository getConnectionRepository() {
      // Every call asks the module again for a repository. The two DAOs come from the memoized
      // providers, so repeated calls pass the same DAO instances.
      return Objects.requireNonNull(
            this.serverModule.provideServerConnectionRepository(this.primaryProvider.get(), this.secondaryProvider.get(), Objects.requireNonNull(this.bootInfoModule.getBootInfoRepository(), "Cannot return null from a non-@Nullable component method")),
            "Cannot return null from a non-@Nullable @Provides method");
   }

   /**
    * Adapts ContextModule2 to a raw Provider so the DAO providers can fetch the context only when
    * they need it. A null context fails at get.
    */
   public static final class ServerContextProvider implements Provider {
      public final ContextModule2 delegate;

      public ServerContextProvider(ContextModule2 delegate) {
         this.delegate = delegate;
      }

      @Override
      public final Object get() {
         return Objects.requireNonNull(this.delegate.getContext(), "Cannot return null from a non-@Nullable component method");
      }
   }

   public static final class ServerComponentBuilder {
      public ServerConnectionModule serverModule;
      public ContextModule2 contextModule;
      public BootInfoModule bootInfoModule;

      private ServerComponentBuilder() {
      }

      public ServerComponentBuilder(ServerComponentBuilderHelper helper) {
         this();
      }
   }
}
