/*
 * Defines the message types and the single-method RPC service for an app session exchange on top
 * of the protobuf 2.x reflective runtime. A request carries string fields, an optional list of
 * session files and a token; each file holds a name and a list of items, and each item holds a
 * type string and raw bytes. Each message class pairs an immutable message with a Builder that
 * tracks which fields are set in a bit field, and parsing runs through the Builder before building
 * a partial message. The static block at the end builds the file descriptor and the per-message
 * descriptors and accessor tables, which every message, Builder and service class reads on first
 * use.
 */
package io.onemore.protos;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.BlockingRpcChannel;
import com.google.protobuf.BlockingService;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcChannel;
import com.google.protobuf.RpcController;
import com.google.protobuf.RpcUtil;
import com.google.protobuf.Service;
import com.google.protobuf.ServiceException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder class that is never instantiated; it owns the static file descriptor, the four message
 * descriptors and their field accessor tables, which the nested classes read through package-level
 * static fields.
 */
public final class AppSessionBoard {

	private AppSessionBoard() {
	}

	public static void registerAllExtensions(ExtensionRegistry registry) {
	}

	/**
	 * Service base: subclasses supply invoke, and the final methods here route generic
	 * descriptor-based calls to it, so an RPC server can dispatch any incoming method descriptor
	 * without knowing the concrete type.
	 */
	public static abstract class AppSessionRpcService implements Service {

		protected AppSessionRpcService() {
		}

		/**
		 * Asynchronous shape of the service, implemented by callers who want to adapt a plain
		 * object into a Service with newReflectiveService; the result goes to the callback rather
		 * than being returned.
		 */
		public interface Interface {
			abstract void invoke(
					RpcController controller, AppSessionBoard.AppSessionRequest request,
					RpcCallback<AppSessionBoard.AppSessionResponse> done);

		}

		/**
		 * Wraps an Interface in an anonymous subclass so the descriptor-based callMethod dispatch
		 * of this class ends up in the given object; the wrapper holds no state beyond the
		 * captured impl.
		 */
		public static Service newReflectiveService(final Interface impl) {
			return new AppSessionRpcService() {
				@Override
				public void invoke(
						RpcController controller, AppSessionBoard.AppSessionRequest request,
						RpcCallback<AppSessionBoard.AppSessionResponse> done) {
					// Forwards the call unchanged, including the callback, so any completion or
					// failure reporting is entirely up to impl.
					impl.invoke(controller, request, done);
				}

			};
		}

		/**
		 * Synchronous shape of the service; the blocking stub implements it to talk through a
		 * BlockingRpcChannel, and servers implement it for newReflectiveBlockingService.
		 */
		public interface BlockingInterface {
			AppSessionBoard.AppSessionResponse invoke(
					RpcController controller,
					AppSessionBoard.AppSessionRequest request) throws ServiceException;
		}

		/**
		 * Builds a BlockingService whose three methods repeat the descriptor check and index
		 * switch of the asynchronous base, but call impl directly and return its response instead
		 * of going through a callback.
		 */
		public static BlockingService newReflectiveBlockingService(final BlockingInterface impl) {
			return new BlockingService() {
				public final Descriptors.ServiceDescriptor getDescriptorForType() {
					return AppSessionBoard.AppSessionRpcService.getDescriptor();
				}

				public final Message callBlockingMethod(
						Descriptors.MethodDescriptor method, RpcController controller,
						Message request) throws ServiceException {
					// Compares descriptors by identity, so a method descriptor from another
					// service, or from another build of the same descriptor, is rejected before
					// the unchecked request cast below.
					if (method.getService() != AppSessionBoard.AppSessionRpcService.getDescriptor()) {
						throw new IllegalArgumentException(
								"Service.callBlockingMethod() given method descriptor for wrong service type.");
					}
					// Method index 0 is the only case handled; the cast assumes the caller passed
					// a request built against getRequestPrototype for this method.
					switch (method.getIndex()) {
					case 0:
						return impl.invoke(controller, (AppSessionBoard.AppSessionRequest) request);
					}
					// Reached only for an index other than 0 on this service's descriptor, which
					// the switch above does not handle.
					throw new AssertionError("Can't get here.");
				}

				// Returns the empty request instance a server uses to parse incoming bytes into
				// the right message type before calling callBlockingMethod.
				public final Message getRequestPrototype(Descriptors.MethodDescriptor method) {
					if (method.getService() != AppSessionBoard.AppSessionRpcService.getDescriptor()) {
						throw new IllegalArgumentException(
								"Service.getRequestPrototype() given method "
								+ "descriptor for wrong service type.");
					}
					switch (method.getIndex()) {
					case 0:
						return AppSessionBoard.AppSessionRequest.getDefaultInstance();
					}
					throw new AssertionError("Can't get here.");
				}

				// Returns the empty response instance, used by channels and servers as the type to
				// parse replies into.
				public final Message getResponsePrototype(Descriptors.MethodDescriptor method) {
					if (method.getService() != AppSessionBoard.AppSessionRpcService.getDescriptor()) {
						throw new IllegalArgumentException(
								"Service.getResponsePrototype() given method "
								+ "descriptor for wrong service type.");
					}
					switch (method.getIndex()) {
					case 0:
						return AppSessionBoard.AppSessionResponse.getDefaultInstance();
					}
					throw new AssertionError("Can't get here.");
				}

			};
		}

		/**
		 * The one abstract operation; concrete services and the Stub implement it, and callMethod
		 * delegates here after checking the descriptor.
		 */
		public abstract void invoke(
				RpcController controller, AppSessionBoard.AppSessionRequest request,
				RpcCallback<AppSessionBoard.AppSessionResponse> done);

		/**
		 * Looks up the service as the first service of the file descriptor, so it depends on the
		 * static block of AppSessionBoard having run; any call here triggers that initialization.
		 */
		public static final Descriptors.ServiceDescriptor getDescriptor() {
			return AppSessionBoard.getDescriptor().getServices().get(0);
		}

		public final Descriptors.ServiceDescriptor getDescriptorForType() {
			return getDescriptor();
		}

		/**
		 * Generic entry point used by RPC servers: validates the method belongs to this service,
		 * then casts the request and callback to the concrete types and calls invoke.
		 */
		public final void callMethod(
				Descriptors.MethodDescriptor method, RpcController controller,
				Message request, RpcCallback<Message> done) {
			if (method.getService() != getDescriptor()) {
				throw new IllegalArgumentException(
						"Service.callMethod() given method descriptor for wrong service type.");
			}
			switch (method.getIndex()) {
			case 0:
				// specializeCallback narrows the Message callback to the typed one without
				// checking, so the response passed to done later must be an AppSessionResponse.
				this.invoke(controller, (AppSessionBoard.AppSessionRequest) request,
						RpcUtil.specializeCallback(done));
				return;
			}
			throw new AssertionError("Can't get here.");
		}

		/**
		 * Same prototype lookup as in the blocking wrapper, but for the asynchronous service; a
		 * server uses it to choose the request parser before callMethod.
		 */
		public final Message getRequestPrototype(Descriptors.MethodDescriptor method) {
			if (method.getService() != getDescriptor()) {
				throw new IllegalArgumentException(
						"Service.getRequestPrototype() given method descriptor for wrong service type.");
			}
			switch (method.getIndex()) {
			case 0:
				return AppSessionBoard.AppSessionRequest.getDefaultInstance();
			}
			throw new AssertionError("Can't get here.");
		}

		/**
		 * Returns the empty response used as the parse target for replies; any other index falls
		 * through to the AssertionError.
		 */
		public final Message getResponsePrototype(Descriptors.MethodDescriptor method) {
			if (method.getService() != getDescriptor()) {
				throw new IllegalArgumentException(
						"Service.getResponsePrototype() given method descriptor for wrong service type.");
			}
			switch (method.getIndex()) {
			case 0:
				return AppSessionBoard.AppSessionResponse.getDefaultInstance();
			}
			throw new AssertionError("Can't get here.");
		}

		/**
		 * Creates a client-side stub that turns each invoke into a call on the given asynchronous
		 * channel.
		 */
		public static Stub newStub(RpcChannel channel) {
			return new Stub(channel);
		}

		/**
		 * Client stub that is both a Service and an Interface, so it can be handed to code that
		 * expects either; it keeps only the channel.
		 */
		public static final class Stub
				extends AppSessionBoard.AppSessionRpcService
				implements AppSessionBoard.AppSessionRpcService.Interface {
			private Stub(RpcChannel channel) {
				this.channel = channel;
			}

			private final RpcChannel channel;

			public RpcChannel getChannel() {
				return this.channel;
			}

			public void invoke(
					RpcController controller, AppSessionBoard.AppSessionRequest request,
					RpcCallback<AppSessionBoard.AppSessionResponse> done) {
				// Sends method 0 through the channel with the response default instance as the
				// prototype the channel parses into; generalizeCallback wraps done so the
				// channel's plain Message result is passed on as AppSessionResponse.
				this.channel.callMethod(
						getDescriptor().getMethods().get(0),
						controller, request, AppSessionBoard.AppSessionResponse
								.getDefaultInstance(),
						RpcUtil.generalizeCallback(done, AppSessionBoard.AppSessionResponse.class,
								AppSessionBoard.AppSessionResponse.getDefaultInstance()));
			}
		}

		/**
		 * Creates a synchronous client whose invoke blocks on the channel until a response or a
		 * ServiceException arrives.
		 */
		public static BlockingInterface newBlockingStub(BlockingRpcChannel channel) {
			return new BlockingStub(channel);
		}

		private static final class BlockingStub implements BlockingInterface {
			private BlockingStub(BlockingRpcChannel channel) {
				this.channel = channel;
			}

			private final BlockingRpcChannel channel;

			@Override
			public AppSessionBoard.AppSessionResponse invoke(
					RpcController controller,
					AppSessionBoard.AppSessionRequest request) throws ServiceException {
				// The channel parses the reply using the response default instance as prototype,
				// so the cast holds as long as the channel honours that prototype.
				return (AppSessionBoard.AppSessionResponse) this.channel.callBlockingMethod(
						getDescriptor().getMethods().get(0),
						controller, request, AppSessionBoard.AppSessionResponse
								.getDefaultInstance());
			}
		}
	}

	/**
	 * Read-only view shared by AppSessionResponse and its Builder, so code can read the four
	 * string fields, in String or byte form, from either.
	 */
	public interface AppSessionResponseOrBuilder
			extends MessageOrBuilder {

		boolean hasSequence();

		String getSequence();

		ByteString getSequenceBytes();

		boolean hasRequestMapping();

		String getRequestMapping();

		ByteString getRequestMappingBytes();

		boolean hasResponseCode();

		String getResponseCode();

		ByteString getResponseCodeBytes();

		boolean hasResponseResult();

		String getResponseResult();

		ByteString getResponseResultBytes();
	}

	/**
	 * Immutable response message with four optional-style string fields; presence is tracked per
	 * field in bitField0_, and string values are held as either String or ByteString and converted
	 * lazily on access.
	 */
	public static final class AppSessionResponse
			extends GeneratedMessage
			implements AppSessionBoard.AppSessionResponseOrBuilder {
		/**
		 * Used by Builder.buildPartial; copies the Builder's unknown fields so fields not known to
		 * this type survive a parse and re-serialize round trip.
		 */
		private AppSessionResponse(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Used only for the default instance; the flag is ignored and exists to give this
		 * constructor a different signature from the Builder one.
		 */
		private AppSessionResponse(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Shared empty instance assigned in the static block at the end of the class, after
		 * initFields sets every string to the empty string.
		 */
		private static final AppSessionResponse defaultInstance;

		public static AppSessionResponse getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public AppSessionResponse getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Fields read from the wire that this type has no descriptor entry for; kept so they are
		 * not dropped.
		 */
		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Reads the static descriptor of the outer class, which is filled by the assigner in its
		 * static block.
		 */
		public static final Descriptors.Descriptor
		getDescriptor() {
			return AppSessionBoard.internal_static_io_onemore_protos_AppSessionResponse_descriptor;
		}

		@Override
		protected GeneratedMessage.FieldAccessorTable
		internalGetFieldAccessorTable() {
			// Binds the shared accessor table to this class and its Builder on first use; the
			// reflective get, set and has operations of the base classes go through this table.
			return AppSessionBoard.internal_static_io_onemore_protos_AppSessionResponse_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							AppSessionResponse.class, AppSessionResponse.Builder.class);
		}

		// Parsing goes through the builder's reflective merge.
		public static Parser<AppSessionResponse> PARSER =
				new AbstractParser<AppSessionResponse>() {
					@Override
					public AppSessionResponse parsePartialFrom(
							CodedInputStream input,
							ExtensionRegistryLite extensionRegistry)
							throws InvalidProtocolBufferException {
						// Parses into a fresh Builder and then builds without the required-field
						// check; the parseFrom methods of AbstractParser run that check afterwards
						// and turn a missing required field into InvalidProtocolBufferException.
						Builder builder = newBuilder();
						try {
							builder.mergeFrom(input, extensionRegistry);
						} catch (InvalidProtocolBufferException e) {
							// Attaches whatever was read before the failure, so a caller can
							// inspect the partly parsed message through getUnfinishedMessage.
							throw e.setUnfinishedMessage(builder.buildPartial());
						} catch (IOException e) {
							// Other I/O failures are rethrown as InvalidProtocolBufferException
							// with the same message, keeping the parser's single declared
							// exception type.
							throw new InvalidProtocolBufferException(
									e.getMessage()).setUnfinishedMessage(builder.buildPartial());
						}
						// buildPartial here means a message with unset fields is still returned;
						// only the public parse entry points reject it.
						return builder.buildPartial();
					}
				};

		@Override
		public Parser<AppSessionResponse> getParserForType() {
			return PARSER;
		}

		/**
		 * Presence bits of the message: 0x01 sequence, 0x02 requestMapping, 0x04 responseCode,
		 * 0x08 responseResult, copied from the Builder in buildPartial.
		 */
		private int bitField0_;
		public static final int SEQUENCE_FIELD_NUMBER = 1;
		/**
		 * Holds either a String or a ByteString; getSequence and getSequenceBytes swap it between
		 * the two forms and cache the last one produced.
		 */
		private Object sequence_;

		public boolean hasSequence() {
			return ((this.bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * Returns the cached String, or decodes the ByteString as UTF-8; a value never set reads
		 * as the empty string from initFields or the Builder's initial value.
		 */
		public String getSequence() {
			Object ref = this.sequence_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				// Caches the decoded String only when the bytes are valid UTF-8, so invalid input
				// is decoded again on each call and getSequenceBytes still returns the original
				// bytes rather than a re-encoding of the replacement characters.
				if (bs.isValidUtf8()) {
					this.sequence_ = s;
				}
				return s;
			}
		}

		/**
		 * Returns the raw bytes, encoding a cached String as UTF-8 when needed; for example a
		 * String "ab" becomes the two bytes 0x61 0x62 and that ByteString replaces the String in
		 * the field.
		 */
		public ByteString getSequenceBytes() {
			Object ref = this.sequence_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				// Replaces the String with its encoding so later serialization and repeated byte
				// reads reuse it; a following getSequence call decodes it again and caches the
				// String.
				this.sequence_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Field number 2 on the wire; the accessor and caching rules match those of sequence,
		 * using presence bit 0x02.
		 */
		public static final int REQUESTMAPPING_FIELD_NUMBER = 2;
		private Object requestMapping_;

		public boolean hasRequestMapping() {
			return ((this.bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * Same lazy decode as getSequence: the String is cached only when the stored bytes are
		 * valid UTF-8.
		 */
		public String getRequestMapping() {
			Object ref = this.requestMapping_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.requestMapping_ = s;
				}
				return s;
			}
		}

		public ByteString getRequestMappingBytes() {
			Object ref = this.requestMapping_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				this.requestMapping_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Field number 3, presence bit 0x04; stored and converted the same way as the other string
		 * fields.
		 */
		public static final int RESPONSECODE_FIELD_NUMBER = 3;
		private Object responseCode_;

		public boolean hasResponseCode() {
			return ((this.bitField0_ & 0x00000004) == 0x00000004);
		}

		/**
		 * Decodes lazily and caches only valid UTF-8, so a malformed code keeps returning decoded
		 * text while its bytes stay untouched.
		 */
		public String getResponseCode() {
			Object ref = this.responseCode_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.responseCode_ = s;
				}
				return s;
			}
		}

		public ByteString getResponseCodeBytes() {
			Object ref = this.responseCode_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				this.responseCode_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Field number 4, presence bit 0x08; like the other strings it alternates between String
		 * and ByteString depending on which getter ran last.
		 */
		public static final int RESPONSERESULT_FIELD_NUMBER = 4;
		private Object responseResult_;

		public boolean hasResponseResult() {
			return ((this.bitField0_ & 0x00000008) == 0x00000008);
		}

		/**
		 * Same decode-and-cache rule as the other string getters of this message.
		 */
		public String getResponseResult() {
			Object ref = this.responseResult_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.responseResult_ = s;
				}
				return s;
			}
		}

		public ByteString getResponseResultBytes() {
			Object ref = this.responseResult_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				this.responseResult_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Sets every field to the empty string; called only for the default instance, whose
		 * has-bits all stay zero.
		 */
		private void initFields() {
			this.sequence_ = "";
			this.requestMapping_ = "";
			this.responseCode_ = "";
			this.responseResult_ = "";
		}

		/**
		 * Each parseFrom overload delegates to PARSER, which throws InvalidProtocolBufferException
		 * on malformed input or on a missing required field; the registry variants pass extensions
		 * through, though this type registers none.
		 */
		public static AppSessionResponse parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static AppSessionResponse parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static AppSessionResponse parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static AppSessionResponse parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static AppSessionResponse parseFrom(InputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static AppSessionResponse parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix and then that many bytes, so several messages can be
		 * written back to back on one stream.
		 */
		public static AppSessionResponse parseDelimitedFrom(InputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static AppSessionResponse parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static AppSessionResponse parseFrom(
				CodedInputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static AppSessionResponse parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Starts from an empty Builder; all has-bits are clear and every string field is the empty
		 * string.
		 */
		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Copies the prototype's set fields and unknown fields into a new Builder, so toBuilder
		 * gives an independent editable copy.
		 */
		public static Builder newBuilder(AppSessionResponse prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			return newBuilder(this);
		}

		/**
		 * Called by the runtime when this message is edited as a nested field of a parent builder;
		 * the parent is notified of changes through onChanged.
		 */
		@Override
		protected Builder newBuilderForType(BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Mutable counterpart of AppSessionResponse; setters mark has-bits and call onChanged, and
		 * buildPartial copies the current values into a new immutable message.
		 */
		public static final class Builder
				extends GeneratedMessage.Builder<Builder>
				implements AppSessionBoard.AppSessionResponseOrBuilder {

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			/**
			 * The flag forces field builders eagerly elsewhere; this message has no message-typed
			 * fields, so the branch does nothing.
			 */
			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
				}
			}

			private static Builder create() {
				return new Builder();
			}

			public static final Descriptors.Descriptor
			getDescriptor() {
				return AppSessionBoard.internal_static_io_onemore_protos_AppSessionResponse_descriptor;
			}

			@Override
			protected GeneratedMessage.FieldAccessorTable
			internalGetFieldAccessorTable() {
				return AppSessionBoard.internal_static_io_onemore_protos_AppSessionResponse_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								AppSessionResponse.class, AppSessionResponse.Builder.class);
			}

			/**
			 * Resets every field to the empty string and clears all four has-bits, after the base
			 * class clears the unknown fields.
			 */
			@Override
			public Builder clear() {
				super.clear();
				this.sequence_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				this.requestMapping_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000002);
				this.responseCode_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000004);
				this.responseResult_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000008);
				return this;
			}

			/**
			 * Copies by building a partial message and merging it into a new Builder, so unset
			 * fields stay unset in the copy.
			 */
			@Override
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return AppSessionBoard.internal_static_io_onemore_protos_AppSessionResponse_descriptor;
			}

			@Override
			public AppSessionResponse getDefaultInstanceForType() {
				return AppSessionResponse.getDefaultInstance();
			}

			/**
			 * Throws UninitializedMessageException if the inherited initialization check fails;
			 * use buildPartial to get a message regardless.
			 */
			@Override
			public AppSessionResponse build() {
				AppSessionResponse result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies each has-bit one to one into the message's bit field and shares the String or
			 * ByteString references, which is safe for immutable values; onBuilt is signalled at
			 * the end.
			 */
			@Override
			public AppSessionResponse buildPartial() {
				AppSessionResponse result = new AppSessionResponse(this);
				// The Builder and message layouts match here, so bit 0x01 maps to 0x01 and so on;
				// with sequence and responseResult set, 0x09 is copied as 0x09.
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.sequence_ = this.sequence_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.requestMapping_ = this.requestMapping_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.responseCode_ = this.responseCode_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.responseResult_ = this.responseResult_;
				result.bitField0_ = to_bitField0_;
				// Tells a parent builder, if any, that this builder has produced a message, so
				// later changes here are reported again.
				onBuilt();
				return result;
			}

			/**
			 * Builder presence bits with the same layout as the message: 0x01 sequence, 0x02
			 * requestMapping, 0x04 responseCode, 0x08 responseResult.
			 */
			private int bitField0_;

			/**
			 * Starts as the empty string so a fresh Builder reads like the default instance.
			 */
			private Object sequence_ = "";

			public boolean hasSequence() {
				return ((this.bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * Unlike the message getter, this caches the decoded String even for invalid UTF-8, so
			 * a later getSequenceBytes returns the re-encoded text rather than the original bytes.
			 */
			public String getSequence() {
				Object ref = this.sequence_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					this.sequence_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public ByteString getSequenceBytes() {
				Object ref = this.sequence_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					this.sequence_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * Rejects null with NullPointerException, sets bit 0x01 even for the empty string, and
			 * notifies any parent builder through onChanged.
			 */
			public Builder setSequence(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000001;
				this.sequence_ = value;
				onChanged();
				return this;
			}

			/**
			 * Stores the bytes as given without UTF-8 validation; they are decoded only when
			 * getSequence runs.
			 */
			public Builder setSequenceBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000001;
				this.sequence_ = value;
				onChanged();
				return this;
			}

			/**
			 * Clears bit 0x01 and restores the default instance's value, the empty string, so
			 * hasSequence becomes false.
			 */
			public Builder clearSequence() {
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				this.sequence_ = getDefaultInstance().getSequence();
				onChanged();
				return this;
			}

			private Object requestMapping_ = "";

			public boolean hasRequestMapping() {
				return ((this.bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * Decodes and caches unconditionally, as the other Builder string getters do.
			 */
			public String getRequestMapping() {
				Object ref = this.requestMapping_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					this.requestMapping_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public ByteString getRequestMappingBytes() {
				Object ref = this.requestMapping_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					this.requestMapping_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * Null is rejected before the bit is set, so a failed call leaves the Builder
			 * unchanged.
			 */
			public Builder setRequestMapping(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000002;
				this.requestMapping_ = value;
				onChanged();
				return this;
			}

			public Builder setRequestMappingBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000002;
				this.requestMapping_ = value;
				onChanged();
				return this;
			}

			/**
			 * Clears bit 0x02 and resets to the default instance's empty string.
			 */
			public Builder clearRequestMapping() {
				this.bitField0_ = (this.bitField0_ & ~0x00000002);
				this.requestMapping_ = getDefaultInstance().getRequestMapping();
				onChanged();
				return this;
			}

			private Object responseCode_ = "";

			public boolean hasResponseCode() {
				return ((this.bitField0_ & 0x00000004) == 0x00000004);
			}

			/**
			 * Same unconditional decode-and-cache as the Builder's other string getters.
			 */
			public String getResponseCode() {
				Object ref = this.responseCode_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					this.responseCode_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public ByteString getResponseCodeBytes() {
				Object ref = this.responseCode_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					this.responseCode_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * Sets bit 0x04; an empty string still counts as present.
			 */
			public Builder setResponseCode(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000004;
				this.responseCode_ = value;
				onChanged();
				return this;
			}

			public Builder setResponseCodeBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000004;
				this.responseCode_ = value;
				onChanged();
				return this;
			}

			/**
			 * Clears bit 0x04 and restores the default value.
			 */
			public Builder clearResponseCode() {
				this.bitField0_ = (this.bitField0_ & ~0x00000004);
				this.responseCode_ = getDefaultInstance().getResponseCode();
				onChanged();
				return this;
			}

			private Object responseResult_ = "";

			public boolean hasResponseResult() {
				return ((this.bitField0_ & 0x00000008) == 0x00000008);
			}

			/**
			 * Same conversion as the other Builder string getters, so the field may flip form
			 * between calls.
			 */
			public String getResponseResult() {
				Object ref = this.responseResult_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					this.responseResult_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public ByteString getResponseResultBytes() {
				Object ref = this.responseResult_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					this.responseResult_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * Sets bit 0x08 and keeps the String reference; encoding happens only when the bytes
			 * are requested.
			 */
			public Builder setResponseResult(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000008;
				this.responseResult_ = value;
				onChanged();
				return this;
			}

			public Builder setResponseResultBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000008;
				this.responseResult_ = value;
				onChanged();
				return this;
			}

			/**
			 * Clears bit 0x08 and restores the empty string.
			 */
			public Builder clearResponseResult() {
				this.bitField0_ = (this.bitField0_ & ~0x00000008);
				this.responseResult_ = getDefaultInstance().getResponseResult();
				onChanged();
				return this;
			}
		}

		static {
			// Creates the shared default instance when this class is initialized and fills its
			// fields; it must exist before any getDefaultInstance call, including those made by
			// service prototypes.
			defaultInstance = new AppSessionResponse(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Read-only view of an item: an optional type string and an optional byte payload, shared by
	 * the message and its Builder.
	 */
	public interface SessionFileItemOrBuilder
			extends MessageOrBuilder {

		boolean hasType();

		String getType();

		ByteString getTypeBytes();

		boolean hasFile();

		ByteString getFile();
	}

	/**
	 * Immutable item message pairing a type string with raw bytes; presence bits are 0x01 for type
	 * and 0x02 for file.
	 */
	public static final class SessionFileItem
			extends GeneratedMessage
			implements AppSessionBoard.SessionFileItemOrBuilder {
		/**
		 * Takes the Builder's unknown fields so they survive re-serialization.
		 */
		private SessionFileItem(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private SessionFileItem(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Empty item shared through getDefaultInstance; assigned in the static block of this
		 * class.
		 */
		private static final SessionFileItem defaultInstance;

		public static SessionFileItem getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public SessionFileItem getDefaultInstanceForType() {
			return defaultInstance;
		}

		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		public static final Descriptors.Descriptor
		getDescriptor() {
			return AppSessionBoard.internal_static_io_onemore_protos_SessionFileItem_descriptor;
		}

		@Override
		protected GeneratedMessage.FieldAccessorTable
		internalGetFieldAccessorTable() {
			// Binds the accessor table to this class and its Builder the first time reflective
			// access is needed.
			return AppSessionBoard.internal_static_io_onemore_protos_SessionFileItem_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							SessionFileItem.class, SessionFileItem.Builder.class);
		}

		// Parsing goes through the builder's reflective merge.
		public static Parser<SessionFileItem> PARSER =
				new AbstractParser<SessionFileItem>() {
					@Override
					public SessionFileItem parsePartialFrom(
							CodedInputStream input,
							ExtensionRegistryLite extensionRegistry)
							throws InvalidProtocolBufferException {
						// Parses via a fresh Builder and returns a partial message; the public
						// parse methods check initialization afterwards.
						Builder builder = newBuilder();
						try {
							builder.mergeFrom(input, extensionRegistry);
						} catch (InvalidProtocolBufferException e) {
							// Keeps what was parsed before the error so it can be read from the
							// exception.
							throw e.setUnfinishedMessage(builder.buildPartial());
						} catch (IOException e) {
							throw new InvalidProtocolBufferException(
									e.getMessage()).setUnfinishedMessage(builder.buildPartial());
						}
						return builder.buildPartial();
					}
				};

		@Override
		public Parser<SessionFileItem> getParserForType() {
			return PARSER;
		}

		/**
		 * Presence bits: 0x01 type, 0x02 file.
		 */
		private int bitField0_;
		public static final int TYPE_FIELD_NUMBER = 1;
		private Object type_;

		public boolean hasType() {
			return ((this.bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * Decodes stored bytes as UTF-8 and caches the String only when the bytes are valid UTF-8.
		 */
		public String getType() {
			Object ref = this.type_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.type_ = s;
				}
				return s;
			}
		}

		/**
		 * Encodes a cached String as UTF-8 and stores the result, so the field alternates between
		 * forms with use.
		 */
		public ByteString getTypeBytes() {
			Object ref = this.type_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				this.type_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int FILE_FIELD_NUMBER = 2;
		/**
		 * Raw bytes kept as ByteString with no text conversion; an unset value is
		 * ByteString.EMPTY.
		 */
		private ByteString file_;

		public boolean hasFile() {
			return ((this.bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * Returns the stored ByteString directly; an unset payload returns the empty ByteString,
		 * so check hasFile to tell an empty payload from an absent one.
		 */
		public ByteString getFile() {
			return this.file_;
		}

		/**
		 * Default values for the shared empty instance: the empty string and the empty byte
		 * string.
		 */
		private void initFields() {
			this.type_ = "";
			this.file_ = ByteString.EMPTY;
		}

		/**
		 * Delegates to PARSER; malformed bytes or a failed initialization check raise
		 * InvalidProtocolBufferException.
		 */
		public static SessionFileItem parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static SessionFileItem parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static SessionFileItem parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static SessionFileItem parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static SessionFileItem parseFrom(InputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static SessionFileItem parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a length-prefixed item, for streams that hold several messages in a row.
		 */
		public static SessionFileItem parseDelimitedFrom(InputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static SessionFileItem parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static SessionFileItem parseFrom(
				CodedInputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static SessionFileItem parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Builds a Builder pre-filled from the prototype's set fields and unknown fields.
		 */
		public static Builder newBuilder(SessionFileItem prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected Builder newBuilderForType(BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Mutable item; setters mark presence bits and call onChanged so a parent SessionFile
		 * builder sees edits to nested items.
		 */
		public static final class Builder
				extends GeneratedMessage.Builder<Builder>
				implements AppSessionBoard.SessionFileItemOrBuilder {

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			/**
			 * This message has no message-typed fields, so nothing needs eager creation when the
			 * flag is set.
			 */
			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
				}
			}

			private static Builder create() {
				return new Builder();
			}

			public static final Descriptors.Descriptor
			getDescriptor() {
				return AppSessionBoard.internal_static_io_onemore_protos_SessionFileItem_descriptor;
			}

			@Override
			protected GeneratedMessage.FieldAccessorTable
			internalGetFieldAccessorTable() {
				return AppSessionBoard.internal_static_io_onemore_protos_SessionFileItem_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								SessionFileItem.class, SessionFileItem.Builder.class);
			}

			/**
			 * Restores the empty string and empty bytes and clears both presence bits.
			 */
			@Override
			public Builder clear() {
				super.clear();
				this.type_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				this.file_ = ByteString.EMPTY;
				this.bitField0_ = (this.bitField0_ & ~0x00000002);
				return this;
			}

			@Override
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return AppSessionBoard.internal_static_io_onemore_protos_SessionFileItem_descriptor;
			}

			@Override
			public SessionFileItem getDefaultInstanceForType() {
				return SessionFileItem.getDefaultInstance();
			}

			/**
			 * Throws UninitializedMessageException if the inherited check fails; buildPartial
			 * skips the check.
			 */
			@Override
			public SessionFileItem build() {
				SessionFileItem result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies bits 0x01 and 0x02 unchanged and shares the immutable value references with
			 * the new message.
			 */
			@Override
			public SessionFileItem buildPartial() {
				SessionFileItem result = new SessionFileItem(this);
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.type_ = this.type_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.file_ = this.file_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			/**
			 * Presence bits with the same layout as the message, 0x01 type and 0x02 file.
			 */
			private int bitField0_;

			private Object type_ = "";

			public boolean hasType() {
				return ((this.bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * Caches the decoded String even when the bytes are not valid UTF-8.
			 */
			public String getType() {
				Object ref = this.type_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					this.type_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public ByteString getTypeBytes() {
				Object ref = this.type_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					this.type_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * Rejects null, marks type as present and notifies any parent builder.
			 */
			public Builder setType(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000001;
				this.type_ = value;
				onChanged();
				return this;
			}

			/**
			 * Stores bytes without validating UTF-8.
			 */
			public Builder setTypeBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000001;
				this.type_ = value;
				onChanged();
				return this;
			}

			/**
			 * Clears bit 0x01 and resets to the empty string.
			 */
			public Builder clearType() {
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				this.type_ = getDefaultInstance().getType();
				onChanged();
				return this;
			}

			private ByteString file_ = ByteString.EMPTY;

			public boolean hasFile() {
				return ((this.bitField0_ & 0x00000002) == 0x00000002);
			}

			public ByteString getFile() {
				return this.file_;
			}

			/**
			 * Null throws NullPointerException; the ByteString is stored without copying, which is
			 * safe since ByteString is immutable.
			 */
			public Builder setFile(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000002;
				this.file_ = value;
				onChanged();
				return this;
			}

			/**
			 * Clears bit 0x02 and resets to ByteString.EMPTY.
			 */
			public Builder clearFile() {
				this.bitField0_ = (this.bitField0_ & ~0x00000002);
				this.file_ = getDefaultInstance().getFile();
				onChanged();
				return this;
			}
		}

		static {
			// Creates and fills the shared empty item when the class is first initialized.
			defaultInstance = new SessionFileItem(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Read-only view of a session file: a name string and an ordered list of items, readable as
	 * messages or as message-or-builder views.
	 */
	public interface SessionFileOrBuilder
			extends MessageOrBuilder {

		boolean hasFieldName();

		String getFieldName();

		ByteString getFieldNameBytes();

		List<AppSessionBoard.SessionFileItem>
		getItemsList();

		AppSessionBoard.SessionFileItem getItems(int index);

		int getItemsCount();

		List<? extends AppSessionBoard.SessionFileItemOrBuilder>
		getItemsOrBuilderList();

		AppSessionBoard.SessionFileItemOrBuilder getItemsOrBuilder(
				int index);
	}

	/**
	 * Immutable session file message; fieldName presence is bit 0x01, while the items list has no
	 * presence bit and is empty when unset.
	 */
	public static final class SessionFile
			extends GeneratedMessage
			implements AppSessionBoard.SessionFileOrBuilder {
		/**
		 * Takes the Builder's unknown fields so they are kept through re-serialization.
		 */
		private SessionFile(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private SessionFile(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Shared empty file with an empty name and an empty item list.
		 */
		private static final SessionFile defaultInstance;

		public static SessionFile getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public SessionFile getDefaultInstanceForType() {
			return defaultInstance;
		}

		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		public static final Descriptors.Descriptor
		getDescriptor() {
			return AppSessionBoard.internal_static_io_onemore_protos_SessionFile_descriptor;
		}

		@Override
		protected GeneratedMessage.FieldAccessorTable
		internalGetFieldAccessorTable() {
			// Binds the accessor table on first reflective access; the table names FieldName and
			// Items map to the getters of this class.
			return AppSessionBoard.internal_static_io_onemore_protos_SessionFile_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							SessionFile.class, SessionFile.Builder.class);
		}

		// Parsing goes through the builder's reflective merge.
		public static Parser<SessionFile> PARSER =
				new AbstractParser<SessionFile>() {
					@Override
					public SessionFile parsePartialFrom(
							CodedInputStream input,
							ExtensionRegistryLite extensionRegistry)
							throws InvalidProtocolBufferException {
						// Parses via a Builder and returns a partial message; initialization is
						// checked by the public parse methods.
						Builder builder = newBuilder();
						try {
							builder.mergeFrom(input, extensionRegistry);
						} catch (InvalidProtocolBufferException e) {
							// Attaches the partly parsed file, including any items already added,
							// to the exception.
							throw e.setUnfinishedMessage(builder.buildPartial());
						} catch (IOException e) {
							throw new InvalidProtocolBufferException(
									e.getMessage()).setUnfinishedMessage(builder.buildPartial());
						}
						return builder.buildPartial();
					}
				};

		@Override
		public Parser<SessionFile> getParserForType() {
			return PARSER;
		}

		/**
		 * Only bit 0x01 is used here, for fieldName; the Builder's bit 0x02 tracks list ownership
		 * and is not carried into the message.
		 */
		private int bitField0_;
		public static final int FIELDNAME_FIELD_NUMBER = 1;
		private Object fieldName_;

		public boolean hasFieldName() {
			return ((this.bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * Decodes stored bytes and caches the String only when they are valid UTF-8.
		 */
		public String getFieldName() {
			Object ref = this.fieldName_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.fieldName_ = s;
				}
				return s;
			}
		}

		/**
		 * Encodes a cached String as UTF-8 and caches the bytes in its place.
		 */
		public ByteString getFieldNameBytes() {
			Object ref = this.fieldName_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				this.fieldName_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int ITEMS_FIELD_NUMBER = 2;
		/**
		 * List set by buildPartial; from the Builder's plain-list path it is an unmodifiable view,
		 * and for the default instance it is the empty list.
		 */
		private List<SessionFileItem> items_;

		/**
		 * Returns the stored list itself; the Builder wraps it as unmodifiable before handing it
		 * over.
		 */
		public List<SessionFileItem> getItemsList() {
			return this.items_;
		}

		public List<? extends SessionFileItemOrBuilder>
		getItemsOrBuilderList() {
			// Items are messages, which also implement the OrBuilder view, so the same list serves
			// both getters.
			return this.items_;
		}

		/**
		 * Zero for an unset list, since initFields and a fresh Builder both use the empty list.
		 */
		public int getItemsCount() {
			return this.items_.size();
		}

		/**
		 * Throws IndexOutOfBoundsException for an index outside 0 to count minus one.
		 */
		public SessionFileItem getItems(int index) {
			return this.items_.get(index);
		}

		public SessionFileItemOrBuilder getItemsOrBuilder(
				int index) {
			return this.items_.get(index);
		}

		/**
		 * Default values for the shared empty instance: an empty name and an empty list.
		 */
		private void initFields() {
			this.fieldName_ = "";
			this.items_ = Collections.emptyList();
		}

		/**
		 * Delegates to PARSER; the registry overloads pass extensions through to the Builder's
		 * merge.
		 */
		public static SessionFile parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static SessionFile parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static SessionFile parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static SessionFile parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static SessionFile parseFrom(InputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static SessionFile parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads one length-prefixed file from a stream that may carry several.
		 */
		public static SessionFile parseDelimitedFrom(InputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static SessionFile parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static SessionFile parseFrom(
				CodedInputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static SessionFile parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Copies the prototype's name, items and unknown fields into a new Builder.
		 */
		public static Builder newBuilder(SessionFile prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected Builder newBuilderForType(BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Mutable session file with two modes for items: a plain List while no nested builders are
		 * requested, and a RepeatedFieldBuilder once any method needs per-item builders.
		 */
		public static final class Builder
				extends GeneratedMessage.Builder<Builder>
				implements AppSessionBoard.SessionFileOrBuilder {

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			/**
			 * When the runtime flag is set, switches straight into field-builder mode so item
			 * edits always go through nested builders.
			 */
			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					getItemsFieldBuilder();
				}
			}

			private static Builder create() {
				return new Builder();
			}

			public static final Descriptors.Descriptor
			getDescriptor() {
				return AppSessionBoard.internal_static_io_onemore_protos_SessionFile_descriptor;
			}

			@Override
			protected GeneratedMessage.FieldAccessorTable
			internalGetFieldAccessorTable() {
				return AppSessionBoard.internal_static_io_onemore_protos_SessionFile_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								SessionFile.class, SessionFile.Builder.class);
			}

			/**
			 * Empties the name and the items; in list mode the list is replaced and the ownership
			 * bit cleared, in field-builder mode the field builder clears itself.
			 */
			@Override
			public Builder clear() {
				super.clear();
				this.fieldName_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				if (this.itemsBuilder_ == null) {
					this.items_ = Collections.emptyList();
					this.bitField0_ = (this.bitField0_ & ~0x00000002);
				} else {
					this.itemsBuilder_.clear();
				}
				return this;
			}

			@Override
			public Builder clone() {
				// The partial build freezes the current item list, so the next item edit on this
				// Builder copies it first.
				return create().mergeFrom(buildPartial());
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return AppSessionBoard.internal_static_io_onemore_protos_SessionFile_descriptor;
			}

			@Override
			public SessionFile getDefaultInstanceForType() {
				return SessionFile.getDefaultInstance();
			}

			/**
			 * Throws UninitializedMessageException if the inherited check fails, for example when
			 * a nested item fails its own check.
			 */
			@Override
			public SessionFile build() {
				SessionFile result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies the name and its bit, then hands over the items either as a frozen list or as
			 * the field builder's built list; the resulting message shares item messages with this
			 * Builder.
			 */
			@Override
			public SessionFile buildPartial() {
				SessionFile result = new SessionFile(this);
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.fieldName_ = this.fieldName_;
				// In list mode the list is wrapped unmodifiable and bit 0x02 is cleared, giving up
				// ownership: after two addItems calls and a build, a third addItems copies the two
				// into a new ArrayList, so the built message still sees two.
				if (this.itemsBuilder_ == null) {
					if (((this.bitField0_ & 0x00000002) == 0x00000002)) {
						this.items_ = Collections.unmodifiableList(this.items_);
						this.bitField0_ = (this.bitField0_ & ~0x00000002);
					}
					result.items_ = this.items_;
				} else {
					// In field-builder mode the nested builders are built into messages at this
					// point.
					result.items_ = this.itemsBuilder_.build();
				}
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			/**
			 * Builder bits: 0x01 fieldName present, 0x02 items_ is a private ArrayList this
			 * Builder may mutate in place.
			 */
			private int bitField0_;

			private Object fieldName_ = "";

			public boolean hasFieldName() {
				return ((this.bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * Caches the decoded String without checking UTF-8 validity.
			 */
			public String getFieldName() {
				Object ref = this.fieldName_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					this.fieldName_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public ByteString getFieldNameBytes() {
				Object ref = this.fieldName_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					this.fieldName_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * Rejects null, sets bit 0x01 and notifies any parent builder.
			 */
			public Builder setFieldName(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000001;
				this.fieldName_ = value;
				onChanged();
				return this;
			}

			/**
			 * Stores the bytes as given; decoding waits until the String getter runs.
			 */
			public Builder setFieldNameBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000001;
				this.fieldName_ = value;
				onChanged();
				return this;
			}

			/**
			 * Clears bit 0x01 and restores the empty name.
			 */
			public Builder clearFieldName() {
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				this.fieldName_ = getDefaultInstance().getFieldName();
				onChanged();
				return this;
			}

			/**
			 * Starts as the shared immutable empty list, which is why any write first passes
			 * through ensureItemsIsMutable.
			 */
			private List<SessionFileItem> items_ = Collections.emptyList();

			/**
			 * Copy-on-write guard: when bit 0x02 is clear, the current list may be shared or
			 * immutable, so it is copied into a new ArrayList that this Builder then owns.
			 */
			private void ensureItemsIsMutable() {
				if (!((this.bitField0_ & 0x00000002) == 0x00000002)) {
					this.items_ = new ArrayList<SessionFileItem>(this.items_);
					this.bitField0_ |= 0x00000002;
				}
			}

			/**
			 * Null until a method needs nested builders; once set, items_ is null and all item
			 * access goes through it.
			 */
			private RepeatedFieldBuilder<
					AppSessionBoard.SessionFileItem, AppSessionBoard.SessionFileItem.Builder, AppSessionBoard.SessionFileItemOrBuilder>
					itemsBuilder_;

			/**
			 * In list mode returns an unmodifiable view so callers cannot edit the Builder's list
			 * behind its back.
			 */
			public List<SessionFileItem> getItemsList() {
				if (this.itemsBuilder_ == null) {
					return Collections.unmodifiableList(this.items_);
				} else {
					return this.itemsBuilder_.getMessageList();
				}
			}

			/**
			 * Counts from whichever store is active, the plain list or the field builder.
			 */
			public int getItemsCount() {
				if (this.itemsBuilder_ == null) {
					return this.items_.size();
				} else {
					return this.itemsBuilder_.getCount();
				}
			}

			public SessionFileItem getItems(int index) {
				if (this.itemsBuilder_ == null) {
					return this.items_.get(index);
				} else {
					return this.itemsBuilder_.getMessage(index);
				}
			}

			/**
			 * Null is rejected in list mode before the copy-on-write step; an index outside the
			 * list throws IndexOutOfBoundsException from List.set.
			 */
			public Builder setItems(
					int index, SessionFileItem value) {
				if (this.itemsBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureItemsIsMutable();
					this.items_.set(index, value);
					onChanged();
				} else {
					this.itemsBuilder_.setMessage(index, value);
				}
				return this;
			}

			/**
			 * Builds the given item builder immediately, so later edits to builderForValue do not
			 * reach this list.
			 */
			public Builder setItems(
					int index, SessionFileItem.Builder builderForValue) {
				if (this.itemsBuilder_ == null) {
					ensureItemsIsMutable();
					this.items_.set(index, builderForValue.build());
					onChanged();
				} else {
					this.itemsBuilder_.setMessage(index, builderForValue.build());
				}
				return this;
			}

			/**
			 * Appends to the end; in list mode this may first copy the list, then notifies any
			 * parent builder.
			 */
			public Builder addItems(SessionFileItem value) {
				if (this.itemsBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureItemsIsMutable();
					this.items_.add(value);
					onChanged();
				} else {
					this.itemsBuilder_.addMessage(value);
				}
				return this;
			}

			/**
			 * Inserts at index, shifting later items right; index may equal the current count to
			 * append.
			 */
			public Builder addItems(
					int index, SessionFileItem value) {
				if (this.itemsBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureItemsIsMutable();
					this.items_.add(index, value);
					onChanged();
				} else {
					this.itemsBuilder_.addMessage(index, value);
				}
				return this;
			}

			/**
			 * Snapshot of builderForValue is taken by build, so its required-field check runs now
			 * and can throw.
			 */
			public Builder addItems(
					SessionFileItem.Builder builderForValue) {
				if (this.itemsBuilder_ == null) {
					ensureItemsIsMutable();
					this.items_.add(builderForValue.build());
					onChanged();
				} else {
					this.itemsBuilder_.addMessage(builderForValue.build());
				}
				return this;
			}

			public Builder addItems(
					int index, SessionFileItem.Builder builderForValue) {
				if (this.itemsBuilder_ == null) {
					ensureItemsIsMutable();
					this.items_.add(index, builderForValue.build());
					onChanged();
				} else {
					this.itemsBuilder_.addMessage(index, builderForValue.build());
				}
				return this;
			}

			/**
			 * Copies every element of values into the list; the base helper rejects null elements.
			 */
			public Builder addAllItems(
					Iterable<? extends SessionFileItem> values) {
				if (this.itemsBuilder_ == null) {
					ensureItemsIsMutable();
					GeneratedMessage.Builder.addAll(
							values, this.items_);
					onChanged();
				} else {
					this.itemsBuilder_.addAllMessages(values);
				}
				return this;
			}

			/**
			 * In list mode drops the list for the shared empty one and gives up ownership, so the
			 * next add starts a fresh copy.
			 */
			public Builder clearItems() {
				if (this.itemsBuilder_ == null) {
					this.items_ = Collections.emptyList();
					this.bitField0_ = (this.bitField0_ & ~0x00000002);
					onChanged();
				} else {
					this.itemsBuilder_.clear();
				}
				return this;
			}

			/**
			 * Removes at index and shifts later items left; copy-on-write keeps any built
			 * message's list unchanged.
			 */
			public Builder removeItems(int index) {
				if (this.itemsBuilder_ == null) {
					ensureItemsIsMutable();
					this.items_.remove(index);
					onChanged();
				} else {
					this.itemsBuilder_.remove(index);
				}
				return this;
			}

			/**
			 * Switches this Builder into field-builder mode for good and returns a builder whose
			 * edits show up in this file.
			 */
			public SessionFileItem.Builder getItemsBuilder(
					int index) {
				return getItemsFieldBuilder().getBuilder(index);
			}

			/**
			 * Returns the stored message in list mode, or the nested builder or message in
			 * field-builder mode, without forcing a mode switch.
			 */
			public SessionFileItemOrBuilder getItemsOrBuilder(
					int index) {
				if (this.itemsBuilder_ == null) {
					return this.items_.get(index);
				} else {
					return this.itemsBuilder_.getMessageOrBuilder(index);
				}
			}

			public List<? extends SessionFileItemOrBuilder>
			getItemsOrBuilderList() {
				if (this.itemsBuilder_ != null) {
					return this.itemsBuilder_.getMessageOrBuilderList();
				} else {
					return Collections.unmodifiableList(this.items_);
				}
			}

			/**
			 * Appends a new empty item builder, switching to field-builder mode; the new item
			 * stays in the list even if never edited.
			 */
			public SessionFileItem.Builder addItemsBuilder() {
				return getItemsFieldBuilder().addBuilder(
						AppSessionBoard.SessionFileItem.getDefaultInstance());
			}

			public SessionFileItem.Builder addItemsBuilder(
					int index) {
				return getItemsFieldBuilder().addBuilder(
						index, AppSessionBoard.SessionFileItem.getDefaultInstance());
			}

			/**
			 * Returns the nested builders for all items, switching to field-builder mode.
			 */
			public List<SessionFileItem.Builder>
			getItemsBuilderList() {
				return getItemsFieldBuilder().getBuilderList();
			}

			/**
			 * Creates the field builder on first use from the current list, telling it whether
			 * that list is owned by this Builder so it copies a shared one before editing.
			 */
			private RepeatedFieldBuilder<
					AppSessionBoard.SessionFileItem, AppSessionBoard.SessionFileItem.Builder, AppSessionBoard.SessionFileItemOrBuilder>
			getItemsFieldBuilder() {
				if (this.itemsBuilder_ == null) {
					this.itemsBuilder_ =
							new RepeatedFieldBuilder<
									AppSessionBoard.SessionFileItem, AppSessionBoard.SessionFileItem.Builder, AppSessionBoard.SessionFileItemOrBuilder>(
									this.items_,
									((this.bitField0_ & 0x00000002) == 0x00000002),
									getParentForChildren(),
									isClean());
					// Clears the plain list so no code path can read or mutate a stale copy after
					// the field builder takes over.
					this.items_ = null;
				}
				return this.itemsBuilder_;
			}
		}

		static {
			// Creates and fills the shared empty file when the class is first initialized.
			defaultInstance = new SessionFile(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Read-only view of a request: three strings, an ordered list of session files and a token
	 * string, readable from the message or its Builder.
	 */
	public interface AppSessionRequestOrBuilder
			extends MessageOrBuilder {

		boolean hasSequence();

		String getSequence();

		ByteString getSequenceBytes();

		boolean hasRequestMapping();

		String getRequestMapping();

		ByteString getRequestMappingBytes();

		boolean hasContent();

		String getContent();

		ByteString getContentBytes();

		List<AppSessionBoard.SessionFile>
		getSessionFilesList();

		AppSessionBoard.SessionFile getSessionFiles(int index);

		int getSessionFilesCount();

		List<? extends AppSessionBoard.SessionFileOrBuilder>
		getSessionFilesOrBuilderList();

		AppSessionBoard.SessionFileOrBuilder getSessionFilesOrBuilder(
				int index);

		boolean hasAuthToken();

		String getAuthToken();

		ByteString getAuthTokenBytes();
	}

	/**
	 * Immutable request message; message presence bits are 0x01 sequence, 0x02 requestMapping,
	 * 0x04 content and 0x08 authToken, while the files list has no bit.
	 */
	public static final class AppSessionRequest
			extends GeneratedMessage
			implements AppSessionBoard.AppSessionRequestOrBuilder {
		/**
		 * Keeps the Builder's unknown fields for round-tripping.
		 */
		private AppSessionRequest(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private AppSessionRequest(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Shared empty request, also returned as the request prototype by the service classes.
		 */
		private static final AppSessionRequest defaultInstance;

		public static AppSessionRequest getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public AppSessionRequest getDefaultInstanceForType() {
			return defaultInstance;
		}

		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		public static final Descriptors.Descriptor
		getDescriptor() {
			return AppSessionBoard.internal_static_io_onemore_protos_AppSessionRequest_descriptor;
		}

		@Override
		protected GeneratedMessage.FieldAccessorTable
		internalGetFieldAccessorTable() {
			// Binds the accessor table on first reflective access; its five names match the
			// getters of this class in field order.
			return AppSessionBoard.internal_static_io_onemore_protos_AppSessionRequest_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							AppSessionRequest.class, AppSessionRequest.Builder.class);
		}

		// Parsing goes through the builder's reflective merge.
		public static Parser<AppSessionRequest> PARSER =
				new AbstractParser<AppSessionRequest>() {
					@Override
					public AppSessionRequest parsePartialFrom(
							CodedInputStream input,
							ExtensionRegistryLite extensionRegistry)
							throws InvalidProtocolBufferException {
						// Parses into a Builder and returns a partial message; the public parse
						// methods add the initialization check.
						Builder builder = newBuilder();
						try {
							builder.mergeFrom(input, extensionRegistry);
						} catch (InvalidProtocolBufferException e) {
							// Attaches the partly parsed request to the exception for inspection.
							throw e.setUnfinishedMessage(builder.buildPartial());
						} catch (IOException e) {
							throw new InvalidProtocolBufferException(
									e.getMessage()).setUnfinishedMessage(builder.buildPartial());
						}
						return builder.buildPartial();
					}
				};

		@Override
		public Parser<AppSessionRequest> getParserForType() {
			return PARSER;
		}

		/**
		 * Four presence bits, numbered differently from the Builder: authToken is 0x08 here but
		 * 0x10 in the Builder.
		 */
		private int bitField0_;
		public static final int SEQUENCE_FIELD_NUMBER = 1;
		private Object sequence_;

		public boolean hasSequence() {
			return ((this.bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * Decodes bytes as UTF-8 and caches the String only for valid UTF-8.
		 */
		public String getSequence() {
			Object ref = this.sequence_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.sequence_ = s;
				}
				return s;
			}
		}

		/**
		 * Encodes a cached String and caches the bytes instead.
		 */
		public ByteString getSequenceBytes() {
			Object ref = this.sequence_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				this.sequence_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int REQUESTMAPPING_FIELD_NUMBER = 2;
		private Object requestMapping_;

		public boolean hasRequestMapping() {
			return ((this.bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * Same lazy decode as getSequence, caching only valid UTF-8.
		 */
		public String getRequestMapping() {
			Object ref = this.requestMapping_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.requestMapping_ = s;
				}
				return s;
			}
		}

		public ByteString getRequestMappingBytes() {
			Object ref = this.requestMapping_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				this.requestMapping_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int CONTENT_FIELD_NUMBER = 3;
		private Object content_;

		public boolean hasContent() {
			return ((this.bitField0_ & 0x00000004) == 0x00000004);
		}

		/**
		 * Decodes on demand; invalid UTF-8 keeps the bytes so getContentBytes returns them
		 * unchanged.
		 */
		public String getContent() {
			Object ref = this.content_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.content_ = s;
				}
				return s;
			}
		}

		public ByteString getContentBytes() {
			Object ref = this.content_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				this.content_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Field number 4, a repeated field of SessionFile messages in wire order.
		 */
		public static final int SESSIONFILES_FIELD_NUMBER = 4;
		private List<SessionFile> sessionFiles_;

		/**
		 * Returns the list handed over by the Builder; from the plain-list path it is an
		 * unmodifiable view.
		 */
		public List<SessionFile> getSessionFilesList() {
			return this.sessionFiles_;
		}

		public List<? extends SessionFileOrBuilder>
		getSessionFilesOrBuilderList() {
			return this.sessionFiles_;
		}

		public int getSessionFilesCount() {
			return this.sessionFiles_.size();
		}

		/**
		 * Throws IndexOutOfBoundsException for an index outside the list.
		 */
		public SessionFile getSessionFiles(int index) {
			return this.sessionFiles_.get(index);
		}

		public SessionFileOrBuilder getSessionFilesOrBuilder(
				int index) {
			return this.sessionFiles_.get(index);
		}

		/**
		 * Field number 5; its presence is bit 0x08 in the message even though it is the fifth
		 * field.
		 */
		public static final int AUTHTOKEN_FIELD_NUMBER = 5;
		private Object authToken_;

		public boolean hasAuthToken() {
			return ((this.bitField0_ & 0x00000008) == 0x00000008);
		}

		/**
		 * Decodes lazily and caches the String only for valid UTF-8, like the other string fields.
		 */
		public String getAuthToken() {
			Object ref = this.authToken_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.authToken_ = s;
				}
				return s;
			}
		}

		/**
		 * Encodes a cached String and stores the bytes for reuse by later byte reads.
		 */
		public ByteString getAuthTokenBytes() {
			Object ref = this.authToken_;
			if (ref instanceof String) {
				ByteString b =
						ByteString.copyFromUtf8(
								(String) ref);
				this.authToken_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Default values for the shared empty request: every string empty and an empty file list.
		 */
		private void initFields() {
			this.sequence_ = "";
			this.requestMapping_ = "";
			this.content_ = "";
			this.sessionFiles_ = Collections.emptyList();
			this.authToken_ = "";
		}

		/**
		 * Delegates to PARSER; malformed input or a failed initialization check throws
		 * InvalidProtocolBufferException.
		 */
		public static AppSessionRequest parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static AppSessionRequest parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static AppSessionRequest parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static AppSessionRequest parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static AppSessionRequest parseFrom(InputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static AppSessionRequest parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads one length-prefixed request from a stream of several.
		 */
		public static AppSessionRequest parseDelimitedFrom(InputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static AppSessionRequest parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static AppSessionRequest parseFrom(
				CodedInputStream input)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input);
		}

		public static AppSessionRequest parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Copies the prototype's fields, files and unknown fields into a new Builder.
		 */
		public static Builder newBuilder(AppSessionRequest prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected Builder newBuilderForType(BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Mutable request; string fields behave as in the other Builders, and the sessionFiles
		 * list uses the same plain-list or field-builder modes as SessionFile's items.
		 */
		public static final class Builder
				extends GeneratedMessage.Builder<Builder>
				implements AppSessionBoard.AppSessionRequestOrBuilder {

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			/**
			 * When the runtime flag is set, enters field-builder mode for the files list right
			 * away.
			 */
			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					getSessionFilesFieldBuilder();
				}
			}

			private static Builder create() {
				return new Builder();
			}

			public static final Descriptors.Descriptor
			getDescriptor() {
				return AppSessionBoard.internal_static_io_onemore_protos_AppSessionRequest_descriptor;
			}

			@Override
			protected GeneratedMessage.FieldAccessorTable
			internalGetFieldAccessorTable() {
				return AppSessionBoard.internal_static_io_onemore_protos_AppSessionRequest_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								AppSessionRequest.class, AppSessionRequest.Builder.class);
			}

			/**
			 * Resets all strings to empty, empties the files in whichever mode is active, and
			 * clears the string has-bits and the list ownership bit.
			 */
			@Override
			public Builder clear() {
				super.clear();
				this.sequence_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				this.requestMapping_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000002);
				this.content_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000004);
				// In list mode the shared empty list replaces the current one and ownership bit
				// 0x08 is cleared; the field builder clears itself otherwise.
				if (this.sessionFilesBuilder_ == null) {
					this.sessionFiles_ = Collections.emptyList();
					this.bitField0_ = (this.bitField0_ & ~0x00000008);
				} else {
					this.sessionFilesBuilder_.clear();
				}
				this.authToken_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000010);
				return this;
			}

			@Override
			public Builder clone() {
				// Builds partially and merges into a new Builder; the partial build freezes the
				// current files list in this Builder.
				return create().mergeFrom(buildPartial());
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return AppSessionBoard.internal_static_io_onemore_protos_AppSessionRequest_descriptor;
			}

			@Override
			public AppSessionRequest getDefaultInstanceForType() {
				return AppSessionRequest.getDefaultInstance();
			}

			/**
			 * Throws UninitializedMessageException if the inherited check fails on this request or
			 * on any nested file or item.
			 */
			@Override
			public AppSessionRequest build() {
				AppSessionRequest result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Maps the Builder's five bits onto the message's four and hands over the files list,
			 * freezing it in list mode or building the nested builders otherwise.
			 */
			@Override
			public AppSessionRequest buildPartial() {
				AppSessionRequest result = new AppSessionRequest(this);
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.sequence_ = this.sequence_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.requestMapping_ = this.requestMapping_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.content_ = this.content_;
				// Freezes the list and gives up ownership, so a later edit copies before changing
				// it and the built request keeps its own view.
				if (this.sessionFilesBuilder_ == null) {
					if (((this.bitField0_ & 0x00000008) == 0x00000008)) {
						this.sessionFiles_ = Collections.unmodifiableList(this.sessionFiles_);
						this.bitField0_ = (this.bitField0_ & ~0x00000008);
					}
					result.sessionFiles_ = this.sessionFiles_;
				} else {
					result.sessionFiles_ = this.sessionFilesBuilder_.build();
				}
				// Builder bit 0x10 for authToken becomes message bit 0x08, since the Builder's
				// 0x08 is the list ownership bit; for example builder bits 0x11 produce message
				// bits 0x09.
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000008;
				}
				result.authToken_ = this.authToken_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			/**
			 * Builder bits: 0x01 sequence, 0x02 requestMapping, 0x04 content, 0x08 sessionFiles_
			 * is an owned ArrayList, 0x10 authToken.
			 */
			private int bitField0_;

			private Object sequence_ = "";

			public boolean hasSequence() {
				return ((this.bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * Caches the decoded String without a UTF-8 validity check.
			 */
			public String getSequence() {
				Object ref = this.sequence_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					this.sequence_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public ByteString getSequenceBytes() {
				Object ref = this.sequence_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					this.sequence_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * Rejects null, sets bit 0x01 and notifies any parent builder.
			 */
			public Builder setSequence(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000001;
				this.sequence_ = value;
				onChanged();
				return this;
			}

			/**
			 * Stores the bytes as given; they are decoded only when the String getter runs.
			 */
			public Builder setSequenceBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000001;
				this.sequence_ = value;
				onChanged();
				return this;
			}

			/**
			 * Clears bit 0x01 and restores the empty string.
			 */
			public Builder clearSequence() {
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				this.sequence_ = getDefaultInstance().getSequence();
				onChanged();
				return this;
			}

			private Object requestMapping_ = "";

			public boolean hasRequestMapping() {
				return ((this.bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * Decodes and caches unconditionally, as the other Builder getters do.
			 */
			public String getRequestMapping() {
				Object ref = this.requestMapping_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					this.requestMapping_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public ByteString getRequestMappingBytes() {
				Object ref = this.requestMapping_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					this.requestMapping_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * Sets bit 0x02; an empty string still counts as set.
			 */
			public Builder setRequestMapping(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000002;
				this.requestMapping_ = value;
				onChanged();
				return this;
			}

			public Builder setRequestMappingBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000002;
				this.requestMapping_ = value;
				onChanged();
				return this;
			}

			/**
			 * Clears bit 0x02 and restores the default value.
			 */
			public Builder clearRequestMapping() {
				this.bitField0_ = (this.bitField0_ & ~0x00000002);
				this.requestMapping_ = getDefaultInstance().getRequestMapping();
				onChanged();
				return this;
			}

			private Object content_ = "";

			public boolean hasContent() {
				return ((this.bitField0_ & 0x00000004) == 0x00000004);
			}

			/**
			 * Converts stored bytes to a String and keeps the String.
			 */
			public String getContent() {
				Object ref = this.content_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					this.content_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public ByteString getContentBytes() {
				Object ref = this.content_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					this.content_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * Sets bit 0x04 and stores the String reference.
			 */
			public Builder setContent(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000004;
				this.content_ = value;
				onChanged();
				return this;
			}

			public Builder setContentBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000004;
				this.content_ = value;
				onChanged();
				return this;
			}

			/**
			 * Clears bit 0x04 and restores the empty string.
			 */
			public Builder clearContent() {
				this.bitField0_ = (this.bitField0_ & ~0x00000004);
				this.content_ = getDefaultInstance().getContent();
				onChanged();
				return this;
			}

			/**
			 * Starts as the shared immutable empty list, so the first write copies it through
			 * ensureSessionFilesIsMutable.
			 */
			private List<SessionFile> sessionFiles_ = Collections.emptyList();

			/**
			 * Copy-on-write guard keyed on bit 0x08: without it, writes would hit the shared empty
			 * list or a list already handed to a built request.
			 */
			private void ensureSessionFilesIsMutable() {
				if (!((this.bitField0_ & 0x00000008) == 0x00000008)) {
					this.sessionFiles_ = new ArrayList<SessionFile>(this.sessionFiles_);
					this.bitField0_ |= 0x00000008;
				}
			}

			/**
			 * Null until nested builders are requested; after that sessionFiles_ is null and this
			 * holds the files.
			 */
			private RepeatedFieldBuilder<
					AppSessionBoard.SessionFile, AppSessionBoard.SessionFile.Builder, AppSessionBoard.SessionFileOrBuilder>
					sessionFilesBuilder_;

			/**
			 * Returns an unmodifiable view in list mode, or the field builder's message list.
			 */
			public List<SessionFile> getSessionFilesList() {
				if (this.sessionFilesBuilder_ == null) {
					return Collections.unmodifiableList(this.sessionFiles_);
				} else {
					return this.sessionFilesBuilder_.getMessageList();
				}
			}

			public int getSessionFilesCount() {
				if (this.sessionFilesBuilder_ == null) {
					return this.sessionFiles_.size();
				} else {
					return this.sessionFilesBuilder_.getCount();
				}
			}

			public SessionFile getSessionFiles(int index) {
				if (this.sessionFilesBuilder_ == null) {
					return this.sessionFiles_.get(index);
				} else {
					return this.sessionFilesBuilder_.getMessage(index);
				}
			}

			/**
			 * Rejects null in list mode, copies the list if not owned, then replaces the file at
			 * index.
			 */
			public Builder setSessionFiles(
					int index, SessionFile value) {
				if (this.sessionFilesBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureSessionFilesIsMutable();
					this.sessionFiles_.set(index, value);
					onChanged();
				} else {
					this.sessionFilesBuilder_.setMessage(index, value);
				}
				return this;
			}

			/**
			 * The builder is built at call time, so later edits to builderForValue are not
			 * reflected here.
			 */
			public Builder setSessionFiles(
					int index, SessionFile.Builder builderForValue) {
				if (this.sessionFilesBuilder_ == null) {
					ensureSessionFilesIsMutable();
					this.sessionFiles_.set(index, builderForValue.build());
					onChanged();
				} else {
					this.sessionFilesBuilder_.setMessage(index, builderForValue.build());
				}
				return this;
			}

			/**
			 * Appends a file, copying the list first if this Builder does not own it.
			 */
			public Builder addSessionFiles(SessionFile value) {
				if (this.sessionFilesBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureSessionFilesIsMutable();
					this.sessionFiles_.add(value);
					onChanged();
				} else {
					this.sessionFilesBuilder_.addMessage(value);
				}
				return this;
			}

			/**
			 * Inserts at index, shifting later files right; index may equal the count to append.
			 */
			public Builder addSessionFiles(
					int index, SessionFile value) {
				if (this.sessionFilesBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureSessionFilesIsMutable();
					this.sessionFiles_.add(index, value);
					onChanged();
				} else {
					this.sessionFilesBuilder_.addMessage(index, value);
				}
				return this;
			}

			public Builder addSessionFiles(
					SessionFile.Builder builderForValue) {
				if (this.sessionFilesBuilder_ == null) {
					ensureSessionFilesIsMutable();
					this.sessionFiles_.add(builderForValue.build());
					onChanged();
				} else {
					this.sessionFilesBuilder_.addMessage(builderForValue.build());
				}
				return this;
			}

			public Builder addSessionFiles(
					int index, SessionFile.Builder builderForValue) {
				if (this.sessionFilesBuilder_ == null) {
					ensureSessionFilesIsMutable();
					this.sessionFiles_.add(index, builderForValue.build());
					onChanged();
				} else {
					this.sessionFilesBuilder_.addMessage(index, builderForValue.build());
				}
				return this;
			}

			/**
			 * Adds every element of values in order; the base helper rejects null elements.
			 */
			public Builder addAllSessionFiles(
					Iterable<? extends SessionFile> values) {
				if (this.sessionFilesBuilder_ == null) {
					ensureSessionFilesIsMutable();
					GeneratedMessage.Builder.addAll(
							values, this.sessionFiles_);
					onChanged();
				} else {
					this.sessionFilesBuilder_.addAllMessages(values);
				}
				return this;
			}

			/**
			 * Replaces the list with the shared empty one and drops ownership in list mode.
			 */
			public Builder clearSessionFiles() {
				if (this.sessionFilesBuilder_ == null) {
					this.sessionFiles_ = Collections.emptyList();
					this.bitField0_ = (this.bitField0_ & ~0x00000008);
					onChanged();
				} else {
					this.sessionFilesBuilder_.clear();
				}
				return this;
			}

			/**
			 * Removes the file at index; copy-on-write keeps earlier built requests unchanged.
			 */
			public Builder removeSessionFiles(int index) {
				if (this.sessionFilesBuilder_ == null) {
					ensureSessionFilesIsMutable();
					this.sessionFiles_.remove(index);
					onChanged();
				} else {
					this.sessionFilesBuilder_.remove(index);
				}
				return this;
			}

			/**
			 * Enters field-builder mode for good and returns a live builder for the file at index.
			 */
			public SessionFile.Builder getSessionFilesBuilder(
					int index) {
				return getSessionFilesFieldBuilder().getBuilder(index);
			}

			/**
			 * Reads from the active store without forcing a mode switch.
			 */
			public SessionFileOrBuilder getSessionFilesOrBuilder(
					int index) {
				if (this.sessionFilesBuilder_ == null) {
					return this.sessionFiles_.get(index);
				} else {
					return this.sessionFilesBuilder_.getMessageOrBuilder(index);
				}
			}

			public List<? extends SessionFileOrBuilder>
			getSessionFilesOrBuilderList() {
				if (this.sessionFilesBuilder_ != null) {
					return this.sessionFilesBuilder_.getMessageOrBuilderList();
				} else {
					return Collections.unmodifiableList(this.sessionFiles_);
				}
			}

			/**
			 * Appends an empty file builder; the file stays in the list even if left unedited.
			 */
			public SessionFile.Builder addSessionFilesBuilder() {
				return getSessionFilesFieldBuilder().addBuilder(
						AppSessionBoard.SessionFile.getDefaultInstance());
			}

			public SessionFile.Builder addSessionFilesBuilder(
					int index) {
				return getSessionFilesFieldBuilder().addBuilder(
						index, AppSessionBoard.SessionFile.getDefaultInstance());
			}

			public List<SessionFile.Builder>
			getSessionFilesBuilderList() {
				return getSessionFilesFieldBuilder().getBuilderList();
			}

			/**
			 * Creates the field builder from the current list, passing whether this Builder owns
			 * it so a shared list is copied before any edit.
			 */
			private RepeatedFieldBuilder<
					AppSessionBoard.SessionFile, AppSessionBoard.SessionFile.Builder, AppSessionBoard.SessionFileOrBuilder>
			getSessionFilesFieldBuilder() {
				if (this.sessionFilesBuilder_ == null) {
					this.sessionFilesBuilder_ =
							new RepeatedFieldBuilder<
									AppSessionBoard.SessionFile, AppSessionBoard.SessionFile.Builder, AppSessionBoard.SessionFileOrBuilder>(
									this.sessionFiles_,
									((this.bitField0_ & 0x00000008) == 0x00000008),
									getParentForChildren(),
									isClean());
					// Drops the plain list so the field builder is the only store from here on.
					this.sessionFiles_ = null;
				}
				return this.sessionFilesBuilder_;
			}

			/**
			 * Token string with builder bit 0x10, since bit 0x08 belongs to the files list.
			 */
			private Object authToken_ = "";

			public boolean hasAuthToken() {
				return ((this.bitField0_ & 0x00000010) == 0x00000010);
			}

			/**
			 * Caches the decoded String regardless of UTF-8 validity.
			 */
			public String getAuthToken() {
				Object ref = this.authToken_;
				if (!(ref instanceof String)) {
					ByteString bs =
							(ByteString) ref;
					String s = bs.toStringUtf8();
					this.authToken_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public ByteString getAuthTokenBytes() {
				Object ref = this.authToken_;
				if (ref instanceof String) {
					ByteString b =
							ByteString.copyFromUtf8(
									(String) ref);
					this.authToken_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * Rejects null, sets bit 0x10 and notifies any parent builder.
			 */
			public Builder setAuthToken(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000010;
				this.authToken_ = value;
				onChanged();
				return this;
			}

			/**
			 * Stores the bytes without UTF-8 validation.
			 */
			public Builder setAuthTokenBytes(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000010;
				this.authToken_ = value;
				onChanged();
				return this;
			}

			/**
			 * Clears bit 0x10 and restores the empty token.
			 */
			public Builder clearAuthToken() {
				this.bitField0_ = (this.bitField0_ & ~0x00000010);
				this.authToken_ = getDefaultInstance().getAuthToken();
				onChanged();
				return this;
			}
		}

		static {
			// Creates and fills the shared empty request when the class is first initialized.
			defaultInstance = new AppSessionRequest(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Per-message descriptors and accessor tables, all written once by the assigner in the static
	 * block below and read by the nested classes afterwards.
	 */
	private static Descriptors.Descriptor
			internal_static_io_onemore_protos_AppSessionRequest_descriptor;
	private static
	GeneratedMessage.FieldAccessorTable
			internal_static_io_onemore_protos_AppSessionRequest_fieldAccessorTable;
	private static Descriptors.Descriptor
			internal_static_io_onemore_protos_SessionFile_descriptor;
	private static
	GeneratedMessage.FieldAccessorTable
			internal_static_io_onemore_protos_SessionFile_fieldAccessorTable;
	private static Descriptors.Descriptor
			internal_static_io_onemore_protos_SessionFileItem_descriptor;
	private static
	GeneratedMessage.FieldAccessorTable
			internal_static_io_onemore_protos_SessionFileItem_fieldAccessorTable;
	private static Descriptors.Descriptor
			internal_static_io_onemore_protos_AppSessionResponse_descriptor;
	private static
	GeneratedMessage.FieldAccessorTable
			internal_static_io_onemore_protos_AppSessionResponse_fieldAccessorTable;

	/**
	 * Returns the file descriptor built in the static block; the service and message getDescriptor
	 * methods reach their descriptors through it.
	 */
	public static Descriptors.FileDescriptor
	getDescriptor() {
		return descriptor;
	}

	private static Descriptors.FileDescriptor
			descriptor;

	static {
		// Serialized form of the file descriptor; it must stay consistent with the message classes
		// and with the order of the accessor-table name arrays below.
		String[] descriptorData = {
				"\n\rsession.proto\022\021io.onemore.protos\"\227\001\n" +
						"\021AppSessionRequest\022\020\n\010sequence\030\001 \002(\t\022\026\n\016" +
						"requestMapping\030\002 \002(\t\022\017\n\007content\030\003 \002(\t\0224" +
						"\n\014sessionFiles\030\004 \003(\0132\036.io.onemore.proto" +
						"s.SessionFile\022\021\n\tauthToken\030\005 \001(\t\"S\n\013Sess" +
						"ionFile\022\021\n\tfieldName\030\001 \002(\t\0221\n\005items\030\002 \003" +
						"(\0132\".io.onemore.protos.SessionFileItem\"-\n" +
						"\017SessionFileItem\022\014\n\004type\030\001 \001(\t\022\014\n\004file\030\002" +
						" \001(\014\"l\n\022AppSessionResponse\022\020\n\010sequence\030\001" +
						" \001(\t\022\026\n\016requestMapping\030\002 \001(\t\022\024\n\014response" +
						"Code\030\003 \001(\t\022\026\n\016responseResult\030\004 \001(\t2m\n\024App" +
						"SessionRpcService\022U\n\006invoke\022$.io.onemore" +
						".protos.AppSessionRequest\032%.io.onemore.p" +
						"rotos.AppSessionResponseB\031B\017AppSessionBo" +
						"ardH\002\200\001\001\210\001\001"
		};
		// Callback run once the descriptor is built; it fills every static descriptor field before
		// any message class can use them.
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
				new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
					public ExtensionRegistry assignDescriptors(
							Descriptors.FileDescriptor root) {
						// Stores the root first, because the lookups below go through
						// getDescriptor.
						descriptor = root;
						// Message types are taken by position, 0 to 3 in this order: request,
						// SessionFile, SessionFileItem, response; reordering them here without the
						// descriptor breaks every class.
						internal_static_io_onemore_protos_AppSessionRequest_descriptor =
								getDescriptor().getMessageTypes().get(0);
						// Names are matched by reflection to the has, get and set methods of the
						// message and Builder, so "Sequence" binds to getSequence and setSequence;
						// their order follows the descriptor's field order.
						internal_static_io_onemore_protos_AppSessionRequest_fieldAccessorTable = new
								GeneratedMessage.FieldAccessorTable(
								internal_static_io_onemore_protos_AppSessionRequest_descriptor,
								new String[]{"Sequence", "RequestMapping", "Content", "SessionFiles", "AuthToken",});
						internal_static_io_onemore_protos_SessionFile_descriptor =
								getDescriptor().getMessageTypes().get(1);
						internal_static_io_onemore_protos_SessionFile_fieldAccessorTable = new
								GeneratedMessage.FieldAccessorTable(
								internal_static_io_onemore_protos_SessionFile_descriptor,
								new String[]{"FieldName", "Items",});
						internal_static_io_onemore_protos_SessionFileItem_descriptor =
								getDescriptor().getMessageTypes().get(2);
						internal_static_io_onemore_protos_SessionFileItem_fieldAccessorTable = new
								GeneratedMessage.FieldAccessorTable(
								internal_static_io_onemore_protos_SessionFileItem_descriptor,
								new String[]{"Type", "File",});
						internal_static_io_onemore_protos_AppSessionResponse_descriptor =
								getDescriptor().getMessageTypes().get(3);
						internal_static_io_onemore_protos_AppSessionResponse_fieldAccessorTable = new
								GeneratedMessage.FieldAccessorTable(
								internal_static_io_onemore_protos_AppSessionResponse_descriptor,
								new String[]{"Sequence", "RequestMapping", "ResponseCode", "ResponseResult",});
						// No extensions are declared, so there is no extension registry to return.
						return null;
					}
				};
		// Builds the file descriptor from the serialized data with no dependency files, then calls
		// the assigner to fill the static fields.
		Descriptors.FileDescriptor
				.internalBuildGeneratedFileFrom(descriptorData,
						new Descriptors.FileDescriptor[]{
						}, assigner);
	}

}
