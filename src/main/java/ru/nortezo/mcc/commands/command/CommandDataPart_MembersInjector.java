package ru.nortezo.mcc.commands.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.nortezo.mcc.commands.CommandExecutor;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;

import unnamed.SocketServerConnection;

/**
 * Dagger members injector for CommandDataPart. Both fields hold factories, so the executor and the
 * connection are obtained only when execute or fromStream calls get().
 */
public final class CommandDataPart_MembersInjector implements MembersInjector<CommandDataPart> {
  private final Provider<DirectBootAwareLazyFactory<CommandExecutor>> commandExecutorFactoryProvider;

  private final Provider<DirectBootAwareLazyFactory<SocketServerConnection>> socketServerConnectionFactoryProvider;

  public CommandDataPart_MembersInjector(
      Provider<DirectBootAwareLazyFactory<CommandExecutor>> commandExecutorFactoryProvider,
      Provider<DirectBootAwareLazyFactory<SocketServerConnection>> socketServerConnectionFactoryProvider) {
    this.commandExecutorFactoryProvider = commandExecutorFactoryProvider;
    this.socketServerConnectionFactoryProvider = socketServerConnectionFactoryProvider;
  }

  public static MembersInjector<CommandDataPart> create(
      Provider<DirectBootAwareLazyFactory<CommandExecutor>> commandExecutorFactoryProvider,
      Provider<DirectBootAwareLazyFactory<SocketServerConnection>> socketServerConnectionFactoryProvider) {
    return new CommandDataPart_MembersInjector(commandExecutorFactoryProvider, socketServerConnectionFactoryProvider);
  }

  public static void injectCommandExecutorFactory(CommandDataPart instance,
      DirectBootAwareLazyFactory<CommandExecutor> commandExecutorFactory) {
    instance.commandExecutorFactory = commandExecutorFactory;
  }

  public static void injectSocketServerConnectionFactory(CommandDataPart instance,
      DirectBootAwareLazyFactory<SocketServerConnection> socketServerConnectionFactory) {
    instance.socketServerConnectionFactory = socketServerConnectionFactory;
  }

  @Override
  public void injectMembers(CommandDataPart instance) {
    // CommandDataPart's constructor triggers this injection before any stream is read. fromStream
    // relies on the connection factory already being set, and both fields must stay non-private
    // for the direct assignments.
    injectCommandExecutorFactory(instance, commandExecutorFactoryProvider.get());
    injectSocketServerConnectionFactory(instance, socketServerConnectionFactoryProvider.get());
  }
}
