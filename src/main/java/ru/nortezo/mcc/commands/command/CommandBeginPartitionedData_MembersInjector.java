package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;

import unnamed.SocketServerConnection;

/**
 * Dagger members injector for CommandBeginPartitionedData. It assigns the
 * socketServerConnectionFactory field directly, so that field must stay non-private.
 */
public final class CommandBeginPartitionedData_MembersInjector implements MembersInjector<CommandBeginPartitionedData> {
  private final Provider<DirectBootAwareLazyFactory<SocketServerConnection>> socketServerConnectionFactoryProvider;

  public CommandBeginPartitionedData_MembersInjector(
      Provider<DirectBootAwareLazyFactory<SocketServerConnection>> socketServerConnectionFactoryProvider) {
    this.socketServerConnectionFactoryProvider = socketServerConnectionFactoryProvider;
  }

  public static MembersInjector<CommandBeginPartitionedData> create(
      Provider<DirectBootAwareLazyFactory<SocketServerConnection>> socketServerConnectionFactoryProvider) {
    return new CommandBeginPartitionedData_MembersInjector(socketServerConnectionFactoryProvider);
  }

  public static void injectSocketServerConnectionFactory(CommandBeginPartitionedData instance,
      DirectBootAwareLazyFactory<SocketServerConnection> socketServerConnectionFactory) {
    instance.socketServerConnectionFactory = socketServerConnectionFactory;
  }

  @Override
  public void injectMembers(CommandBeginPartitionedData instance) {
    // The provider is queried on every injectMembers call, so each instance gets whatever the
    // provider returns at that moment.
    injectSocketServerConnectionFactory(instance, socketServerConnectionFactoryProvider.get());
  }
}
