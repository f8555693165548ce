package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;

import unnamed.SocketServerConnection;

/**
 * Dagger members injector for CommandConnectAck. It fills the socketServerConnectionFactory field
 * that execute uses to finish the waiting command.
 */
public final class CommandConnectAck_MembersInjector implements MembersInjector<CommandConnectAck> {
  private final Provider<DirectBootAwareLazyFactory<SocketServerConnection>> socketServerConnectionFactoryProvider;

  public CommandConnectAck_MembersInjector(
      Provider<DirectBootAwareLazyFactory<SocketServerConnection>> socketServerConnectionFactoryProvider) {
    this.socketServerConnectionFactoryProvider = socketServerConnectionFactoryProvider;
  }

  public static MembersInjector<CommandConnectAck> create(
      Provider<DirectBootAwareLazyFactory<SocketServerConnection>> socketServerConnectionFactoryProvider) {
    return new CommandConnectAck_MembersInjector(socketServerConnectionFactoryProvider);
  }

  public static void injectSocketServerConnectionFactory(CommandConnectAck instance,
      DirectBootAwareLazyFactory<SocketServerConnection> socketServerConnectionFactory) {
    instance.socketServerConnectionFactory = socketServerConnectionFactory;
  }

  @Override
  public void injectMembers(CommandConnectAck instance) {
    // The factory itself is injected, not a connection. execute calls get() on it only when a
    // nested ACK was parsed.
    injectSocketServerConnectionFactory(instance, socketServerConnectionFactoryProvider.get());
  }
}
